/*
 * Verification flow for binding a phone number; only its title and success message differ from the
 * base screen.
 */
package cn.alrilia.demo;

import android.os.Bundle;

public class BindPhoneActivity extends BaseVerifyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("绑定手机号");
    }

    @Override
    protected String getSuccessText() {
        return "手机号绑定成功！";
    }
}
