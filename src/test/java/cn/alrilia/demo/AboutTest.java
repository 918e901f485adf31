/*
 * Robolectric tests for the About screen, the settings screen it leads to and ConfirmDialog. They
 * reuse VerifyTest's static helpers for toasts, texts and the success screen. Long presses on the
 * title image and the QR image act as hidden controls: one opens the settings, the other toggles
 * whether phone verification actually takes place.
 */
package cn.alrilia.demo;

import static cn.alrilia.demo.VerifyTest.lastToast;
import static cn.alrilia.demo.VerifyTest.successText;
import static cn.alrilia.demo.VerifyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import cn.alrilia.demo.dialog.ConfirmDialog;
import cn.alrilia.sdk.j;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Sets the static flag j.a back to false after each test, so a change made during one test
     * does not carry into the next one in the same JVM.
     */
    @After
    public void restoreVerification() {
        j.a = false;
    }

    @Test
    public void backClosesAndALongPressOnTheTitleOpensTheSettings() {
        // setup takes the screen through create, start and resume, so its views and listeners
        // exist.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.iv_title).performLongClick();
        // Consumes the intent that the long press started. The settings screen is then built from
        // that same intent.
        Intent intent = shadowOf(about).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // The settings screen must show App's two values exactly as set, separated by a newline.
        assertEquals("appId: YOUR_APP_ID\nauthKey: YOUR_AUTH_KEY", text(settings, R.id.tv_content));
        // The About screen stays open after starting the settings, and only the back image
        // finishes it.
        assertFalse(about.isFinishing());
        about.findViewById(R.id.iv_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void longPressesOnTheQrImageSwitchVerificationOffAndOn() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The first long press is expected to turn verification off, which the toast confirms.
        about.findViewById(R.id.iv_qr).performLongClick();
        assertEquals("关闭绑定验证", lastToast());
        ConfirmPhoneActivity verify = VerifyTest.startVerify(ConfirmPhoneActivity.class);
        // Idling runs the posted work, so the verify screen has already started its next screen
        // before it is inspected.
        ShadowLooper.idleMainLooper();
        // With verification off, a valid number goes straight to the success screen and its text.
        assertEquals("您的手机号已通过验证，\n我们会及时与您取得联系。", successText(verify));
        // A second long press turns verification back on, so the same steps now open the code
        // screen.
        about.findViewById(R.id.iv_qr).performLongClick();
        assertEquals("开启绑定验证", lastToast());
        verify = VerifyTest.startVerify(ConfirmPhoneActivity.class);
        ShadowLooper.idleMainLooper();
        assertEquals(CodeActivity.class.getName(),
                shadowOf(verify).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void confirmDialogShowsItsTextAndRunsItsListenerOnOk() {
        // MainActivity only serves as a host with a support FragmentManager for the dialog.
        MainActivity host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the anonymous listener set a flag that the test reads, because
        // captured locals must be effectively final.
        final boolean[] dismissed = {false};
        new ConfirmDialog().setOnDismissListener(new ConfirmDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0] = true;
            }
        }).show(host.getSupportFragmentManager(), "确定退出吗？");
        // A DialogFragment is shown through a fragment transaction that runs later, so the looper
        // is idled before the dialog is looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The string passed to show is expected as the dialog's content text.
        assertEquals("确定退出吗？", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.bt_ok).performClick();
        // Idling again lets the dismissal and the listener run before the checks.
        ShadowLooper.idleMainLooper();
        assertTrue(dismissed[0]);
        assertFalse(dialog.isShowing());
    }
}
