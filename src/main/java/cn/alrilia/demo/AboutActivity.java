/*
 * About screen: the back arrow closes it, a long press on the QR image flips the static flag j.a
 * and toasts its new state, and a long press on the title opens SettingsActivity.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.view.View;

import cn.alrilia.demo.util.ToastUtil;
import cn.alrilia.sdk.j;

public class AboutActivity extends BaseActivity {
    private int clickCount;
    private boolean debugMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRawContentView(R.layout.activity_about);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_qr).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The toast reads the flipped value: true shows the message that binding
                // verification is off, and false shows that it is on.
                j.a = !j.a;
                if (j.a) {
                    ToastUtil.show(AboutActivity.this, "关闭绑定验证");
                } else {
                    ToastUtil.show(AboutActivity.this, "开启绑定验证");
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
        View view = findViewById(R.id.iv_title);
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                startActivity(SettingsActivity.class);
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
