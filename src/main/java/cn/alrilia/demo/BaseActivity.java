/*
 * Base for the demo's screens. Plain layouts get the action bar with an up arrow, and its home
 * item finishes the screen. setRawContentView drops the title bar for layouts that draw their own.
 * Two helpers start a screen from its class alone.
 */
package cn.alrilia.demo;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.Window;

public class BaseActivity extends FragmentActivity {

    /**
     * 布局显示在标题栏下，标题栏有返回
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        getActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * 布局自带标题栏，不显示标题栏
     */
    protected void setRawContentView(int layoutResID) {
        // The feature request must come before any content is set, because Android rejects
        // requestWindowFeature once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(layoutResID);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home item is handled here, and it returns true to consume it; every other item
        // goes to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }
}
