/*
 * Launcher screen that builds its list in code, with no layout file. Row i shows TITLES[i], and a
 * tap starts SCREENS[i] through BaseActivity.startActivity, so the two arrays must keep the same
 * length and order.
 */
package cn.alrilia.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static final String[] TITLES = {"绑定手机号", "确认手机号", "找回密码", "异常登陆", "账户变动", "关于"};
    private static final Class<?>[] SCREENS = {BindPhoneActivity.class, ConfirmPhoneActivity.class,
            FindPasswordActivity.class, LoginExceptionActivity.class, AccountChange1Activity.class, AboutActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TITLES));
        listView.setOnItemClickListener(this);
        setContentView(listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes SCREENS directly. For example, tapping the fifth row (position 4) opens
        // AccountChange1Activity.
        startActivity(SCREENS[position]);
    }
}
