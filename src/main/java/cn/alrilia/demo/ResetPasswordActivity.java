/*
 * Sets a new password after verification. On OK, both fields must be filled and equal. The
 * password is then stored under "password" through ConfigUtil, SuccessActivity's static text is
 * set, the success screen is opened and this form closes.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.alrilia.demo.util.ConfigUtil;
import cn.alrilia.demo.util.ToastUtil;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText mPasswordEt;
    private EditText mPasswordAgainEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        setTitle("重置密码");
        mPasswordEt = findViewById(R.id.et_password);
        mPasswordAgainEt = findViewById(R.id.et_password_again);
        findViewById(R.id.bt_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String password = mPasswordEt.getText().toString();
        // Emptiness is checked before equality, so a single blank field gives the "enter a new
        // password" toast rather than the mismatch toast.
        if (TextUtils.isEmpty(password) || TextUtils.isEmpty(mPasswordAgainEt.getText())) {
            ToastUtil.show(this, "请输入新密码");
            return;
        }
        if (!password.equals(mPasswordAgainEt.getText().toString())) {
            ToastUtil.show(this, "两次输入的密码不一致");
            return;
        }
        // Needs ConfigUtil.init to have run earlier in the process, since putString writes through
        // its static preferences.
        ConfigUtil.putString("password", password);
        // This has to be set before starting the screen, because SuccessActivity reads the static
        // field in its onCreate.
        SuccessActivity.successText = "密码重置成功！";
        startActivity(SuccessActivity.class);
        // Finishing removes the form from the back stack, so going back from the success screen
        // skips it.
        finish();
    }
}
