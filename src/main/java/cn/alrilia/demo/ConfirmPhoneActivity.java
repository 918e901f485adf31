/*
 * Verification flow for confirming a phone number; it uses its own layout, which must still
 * contain every view the base screen looks up.
 */
package cn.alrilia.demo;

import android.os.Bundle;

public class ConfirmPhoneActivity extends BaseVerifyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("确认手机号");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    protected String getSuccessText() {
        return "您的手机号已通过验证，\n我们会及时与您取得联系。";
    }
}
