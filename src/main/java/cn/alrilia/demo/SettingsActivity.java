/*
 * Shows App's appId and authKey as two lines of text, using the shared text layout under the title
 * 设置.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.widget.TextView;

public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        setTitle("设置");
        ((TextView) findViewById(R.id.tv_content)).setText("appId: " + App.appId + "\nauthKey: " + App.authKey);
    }
}
