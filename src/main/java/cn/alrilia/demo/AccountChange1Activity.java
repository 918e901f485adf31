/*
 * Intro screen for the account-change flow; its next button closes this screen before opening
 * AccountChangeActivity, so going back from there skips this one.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.view.View;

public class AccountChange1Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_change1);
        setTitle("账户变动");
        findViewById(R.id.bt_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                startActivity(AccountChangeActivity.class);
            }
        });
    }
}
