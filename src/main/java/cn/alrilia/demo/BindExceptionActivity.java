/*
 * Verification flow for an unusual login; on success it reports that identity is confirmed and
 * login is in progress.
 */
package cn.alrilia.demo;

import android.os.Bundle;

public class BindExceptionActivity extends BaseVerifyActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("异常登陆");
    }

    @Override
    protected String getSuccessText() {
        return "身份验证成功.\n正在登陆账户...";
    }
}
