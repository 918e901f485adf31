/*
 * Password-recovery verification. On success it opens ResetPasswordActivity instead of the success
 * screen, so its getSuccessText value is never shown.
 */
package cn.alrilia.demo;

import android.content.Intent;
import android.os.Bundle;

public class FindPasswordActivity extends BaseVerifyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("找回密码");
    }

    @Override
    protected void verifySuccess() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
        finish();
    }

    @Override
    protected String getSuccessText() {
        return "验证成功";
    }
}
