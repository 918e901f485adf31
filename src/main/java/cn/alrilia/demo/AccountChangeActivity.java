/*
 * Account-change version of the phone verification flow that differs from the base only in its
 * title and success message.
 */
package cn.alrilia.demo;

import android.os.Bundle;

public class AccountChangeActivity extends BaseVerifyActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("账户变动");
    }

    @Override
    protected String getSuccessText() {
        return "验证成功允许进行账户操作。";
    }
}
