/*
 * Screen for when no verification call came. Its button returns RESULT_OK with the boolean extra
 * "again" set to true, then closes, so the screen that opened it for a result decides what
 * follows.
 */
package cn.alrilia.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class NotIncomingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_incoming);
        setTitle("没有收到来电");
        findViewById(R.id.bt_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "again" is passed up by CodeActivity to reset the verify screen.
                Intent intent = new Intent();
                intent.putExtra("again", true);
                // The result only reaches a caller that used startActivityForResult; otherwise it
                // is dropped.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
