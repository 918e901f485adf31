/*
 * Notice screen for an unusual login; onClick opens BindExceptionActivity and closes this notice,
 * so going back skips it.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.view.View;

public class LoginExceptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_exception);
        setTitle("异常登陆");
    }

    public void onClick(View v) {
        startActivity(BindExceptionActivity.class);
        finish();
    }
}
