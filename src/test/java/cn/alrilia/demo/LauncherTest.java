/*
 * Robolectric tests for navigation. Each launcher row must open its screen. A screen with a title
 * bar must show its title, and the home item must close it. The login-exception and account-change
 * screens must forward to their verify screens and close behind them. Target screens are checked
 * by the class name in the next started intent.
 */
package cn.alrilia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    /**
     * Each call consumes one started intent, so after each click it reads the screen that click
     * opened.
     */
    private static String nextScreen(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachEntryOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity sets a bare ListView as its content, so the list is the first child of the
        // content frame.
        ListView list = (ListView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        // These repeat MainActivity's rows in the same order, so any change to labels or order
        // there fails the test.
        String[] titles = {"绑定手机号", "确认手机号", "找回密码", "异常登陆", "账户变动", "关于"};
        Class<?>[] screens = {BindPhoneActivity.class, ConfirmPhoneActivity.class, FindPasswordActivity.class,
                LoginExceptionActivity.class, AccountChange1Activity.class, AboutActivity.class};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], list.getItemAtPosition(i));
            // With a null view, performItemClick still calls the listener with position i.
            list.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), nextScreen(main));
        }
    }

    @Test
    public void theTitleBarShowsTheTitleAndItsBackControlFinishes() {
        BindPhoneActivity screen = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // The title is expected to match the row label that opens the screen.
        assertEquals("绑定手机号", screen.getActionBar().getTitle());
        // Clicking the home item must reach BaseActivity's handler, which finishes the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        // AboutActivity is expected to have no action bar at all.
        assertNull(Robolectric.buildActivity(AboutActivity.class).setup().get().getActionBar());
    }

    @Test
    public void loginExceptionAndAccountChangeOpenTheirVerifyScreens() {
        LoginExceptionActivity login = Robolectric.buildActivity(LoginExceptionActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The first child of the layout's root is the entry that leads on. It opens
        // BindExceptionActivity and closes the login screen.
        assertEquals(BindExceptionActivity.class.getName(), nextScreen(login));
        assertTrue(login.isFinishing());
        AccountChange1Activity change = Robolectric.buildActivity(AccountChange1Activity.class).setup().get();
        // Here the next button opens AccountChangeActivity and likewise finishes the first screen.
        change.findViewById(R.id.bt_next).performClick();
        assertEquals(AccountChangeActivity.class.getName(), nextScreen(change));
        assertTrue(change.isFinishing());
    }
}
