package cn.alrilia.demo;

import android.os.Bundle;
import android.widget.TextView;

public class SuccessActivity extends BaseActivity {

    /**
     * Static so the verifying screen can set it before starting this screen.
     */
    public static String successText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows whatever successText holds when this screen is created. Nothing here clears it
        // afterwards.
        setContentView(R.layout.activity_text);
        setTitle("验证成功");
        ((TextView) findViewById(R.id.tv_content)).setText(successText);
    }
}
