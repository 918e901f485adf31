/*
 * Robolectric tests for the phone verification flow. A verify screen takes a number, and the SDK's
 * answers arrive on the main looper and advance a four-step state view. A code screen then asks
 * for the last four digits of the calling number, and results travel back through Robolectric's
 * shadow activity results. The helpers drive screens and read what the user would see: toasts,
 * texts, the step count and the calling number logged under CIAService. AboutTest imports
 * startVerify, text, lastToast and successText from here.
 */
package cn.alrilia.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.alrilia.demo.widget.StateOrderView;

@RunWith(RobolectricTestRunner.class)
public class VerifyTest {
    /**
     * Eleven digits starting with 13, which enables the start button. The ten-digit number and the
     * one starting with 12 in startNeedsAValidNumberAndTheNetwork do not.
     */
    private static final String PHONE = "13812345678";

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start and resume, like the user opening it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types a valid number and taps 开始验证. */
    static <T extends BaseVerifyActivity> T startVerify(Class<T> screen) {
        T verify = Robolectric.buildActivity(screen).setup().get();
        ((EditText) verify.findViewById(R.id.et_phone)).setText(PHONE);
        // The click only starts verification. Callers idle the looper afterwards so the SDK's
        // answers are delivered.
        verify.findViewById(R.id.bt_next).performClick();
        return verify;
    }

    /** Starts the screen that the given one opened for a result. */
    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Consumes the next started intent. After checking its target, the screen is built from
        // that same intent so its extras arrive.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Runs the SDK's answers and starts the code screen they open. */
    private static CodeActivity codeScreen(Activity verify) {
        // Runs every pending main-looper task, delivering the answers up to the one that starts
        // the code screen.
        ShadowLooper.idleMainLooper();
        return opened(verify, CodeActivity.class);
    }

    private static void enterCode(CodeActivity code, String digits) {
        ((EditText) code.findViewById(R.id.et_code)).setText(digits);
        code.findViewById(R.id.bt_next).performClick();
        // Idling lets the check finish, so the toast or the finishing result exists before
        // assertions.
        ShadowLooper.idleMainLooper();
    }

    /** Hands the result of a finished screen back to the one that opened it. */
    private static void returnResult(Activity from, Activity to) {
        // Only a finishing screen has its final result code and data.
        assertTrue(from.isFinishing());
        // Robolectric does not pass results between activities by itself. receiveResult calls the
        // opener's onActivityResult. A fresh intent naming the same component finds the original
        // request code, because extras are not compared.
        shadowOf(to).receiveResult(new Intent(to, from.getClass()), shadowOf(from).getResultCode(),
                shadowOf(from).getResultIntent());
    }

    /** The calling number of the last missed call, as the phone's log shows it. */
    private static String callingNumber() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CIAService");
        // Takes the newest CIAService line and its second space-separated word. If nothing was
        // logged, get throws IndexOutOfBoundsException.
        return logs.get(logs.size() - 1).msg.split(" ")[1];
    }

    private static String lastFour() {
        String number = callingNumber();
        // The last four digits are the code to enter. For example, a number ending in 0427 gives
        // "0427", leading zero kept.
        return number.substring(number.length() - 4);
    }

    /** The step the state view shows: how many step titles are drawn as reached. */
    private static int step(Activity activity) {
        // Reads the step from colour alone: the count of titles drawn in blue_dark. Step 2 means
        // two blue titles, and which ones is not checked.
        int[] titles = {R.id.tv_state_1, R.id.tv_state_2, R.id.tv_state_3, R.id.tv_state_4};
        int step = 0;
        for (int id : titles) {
            if (((TextView) activity.findViewById(id)).getCurrentTextColor() == activity.getColor(R.color.blue_dark)) {
                step++;
            }
        }
        return step;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String lastToast() {
        // Toasts use a custom view, so the text is read from its tv_content. This fails if no
        // toast has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_content)).getText().toString();
    }

    static String successText(Activity from) {
        // Consumes the next started intent. The text shown comes from SuccessActivity's static
        // field, so it is whatever was set last before this call.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SuccessActivity.class.getName(), intent.getComponent().getClassName());
        return text(start(SuccessActivity.class, intent), R.id.tv_content);
    }

    private static void assertReset(BaseVerifyActivity verify) {
        // A reset screen offers 重新验证 on an enabled button and shows no step reached.
        assertEquals("重新验证", text(verify, R.id.bt_next));
        assertTrue(verify.findViewById(R.id.bt_next).isEnabled());
        assertEquals(0, step(verify));
    }

    @Test
    public void bindPhoneWalksTheStepsAndShowsItsSuccessText() {
        BindPhoneActivity verify = startVerify(BindPhoneActivity.class);
        assertEquals(1, step(verify));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs at most 10 tasks, one at a time, to stop at step 2. A full idle would run straight
        // through to step 3.
        for (int i = 0; i < 10 && step(verify) == 1; i++) {
            looper.runOneTask(); // up to the answer 111: calling
        }
        assertEquals(2, step(verify));
        // The remaining answers move the screen to step 3 and start the code screen.
        ShadowLooper.idleMainLooper();
        assertEquals(3, step(verify));
        CodeActivity code = opened(verify, CodeActivity.class);
        // The code screen must show the calling number masked as its first seven digits followed
        // by ****, e.g. 11 digits become 7 plus the mask.
        String hidden = callingNumber().substring(0, 7) + "****";
        assertTrue(text(code, R.id.tv_des).contains(hidden));
        enterCode(code, lastFour());
        returnResult(code, verify);
        // The successful result from the code screen completes step 4 and finishes the verify
        // screen.
        assertEquals(4, step(verify));
        assertTrue(verify.isFinishing());
        assertEquals("手机号绑定成功！", successText(verify));
    }

    @Test
    public void findPasswordOpensTheResetScreenThatStoresAMatchingPassword() {
        FindPasswordActivity verify = startVerify(FindPasswordActivity.class);
        CodeActivity code = codeScreen(verify);
        enterCode(code, lastFour());
        returnResult(code, verify);
        Intent intent = shadowOf(verify).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ResetPasswordActivity reset = start(ResetPasswordActivity.class, intent);
        EditText password = (EditText) reset.findViewById(R.id.et_password);
        EditText again = (EditText) reset.findViewById(R.id.et_password_again);
        password.setText("secret1");
        // Only the first field is filled, so the emptiness check fires before any comparison.
        reset.findViewById(R.id.bt_ok).performClick();
        assertEquals("请输入新密码", lastToast());
        again.setText("secret2");
        reset.findViewById(R.id.bt_ok).performClick();
        assertEquals("两次输入的密码不一致", lastToast());
        // After a mismatch the form stays open for another attempt.
        assertFalse(reset.isFinishing());
        again.setText("secret1");
        reset.findViewById(R.id.bt_ok).performClick();
        // Reading the config preferences directly confirms what ConfigUtil stored.
        assertEquals("secret1", reset.getSharedPreferences("config", Context.MODE_PRIVATE).getString("password", null));
        assertEquals("密码重置成功！", successText(reset));
    }

    @Test
    public void wrongCodesToastAndTheFourthResetsTheVerifyScreen() {
        BindPhoneActivity verify = startVerify(BindPhoneActivity.class);
        CodeActivity code = codeScreen(verify);
        // A sure-wrong code: the right four digits plus one, wrapped to four digits. 0042 becomes
        // 0043, and 9999 becomes 0000.
        String wrong = String.format("%04d", (Integer.parseInt(lastFour()) + 1) % 10000);
        // The first three wrong codes each toast and keep the code screen open.
        for (int i = 0; i < 3; i++) {
            enterCode(code, wrong);
            assertEquals("验证码输入错误，\n请核对后重新输入。", lastToast());
            assertFalse(code.isFinishing());
        }
        // The fourth wrong code closes the code screen, with a result that resets the verify
        // screen.
        enterCode(code, wrong);
        assertEquals("验证码输入错误超过3次，请重新验证", lastToast());
        returnResult(code, verify);
        assertReset(verify);
        // The reset starts no further screen.
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void retryOnTheCodeScreenDrawsANewCall() {
        BindPhoneActivity verify = startVerify(BindPhoneActivity.class);
        CodeActivity code = codeScreen(verify);
        String first = callingNumber();
        TextView retry = (TextView) code.findViewById(R.id.tv_retry);
        // Retry starts disabled while the code screen waits.
        assertFalse(retry.isEnabled());
        // Advancing the main looper's clock by 61 seconds runs the delayed tasks due by then. The
        // retry label should then read 重新验证.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals("重新验证", retry.getText().toString());
        retry.performClick();
        ShadowLooper.idleMainLooper();
        // Retry draws a new call, so the logged calling number changes and the masked text follows
        // it.
        assertNotEquals(first, callingNumber());
        assertTrue(text(code, R.id.tv_des).contains(callingNumber().substring(0, 7) + "****"));
        enterCode(code, lastFour());
        // The correct code for the new call sets "success" to true in the code screen's result.
        assertTrue(shadowOf(code).getResultIntent().getBooleanExtra("success", false));
    }

    @Test
    public void noCallThenVerifyAgainResetsTheVerifyScreen() {
        BindPhoneActivity verify = startVerify(BindPhoneActivity.class);
        CodeActivity code = codeScreen(verify);
        // The "no call" link opens NotIncomingActivity for a result.
        code.findViewById(R.id.tv_not_incoming).performClick();
        NotIncomingActivity notIncoming = opened(code, NotIncomingActivity.class);
        notIncoming.findViewById(R.id.bt_again).performClick();
        // Its "again" result goes to the code screen first. The code screen then finishes and
        // forwards the reset to the verify screen.
        returnResult(notIncoming, code);
        returnResult(code, verify);
        assertReset(verify);
    }

    @Test
    public void startNeedsAValidNumberAndTheNetwork() {
        BindPhoneActivity verify = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        EditText phone = (EditText) verify.findViewById(R.id.et_phone);
        Button next = (Button) verify.findViewById(R.id.bt_next);
        // Ten digits leave the button disabled.
        phone.setText("1381234567");
        assertFalse(next.isEnabled());
        // Eleven digits starting with 12 are rejected as well.
        phone.setText("12812345678");
        assertFalse(next.isEnabled());
        phone.setText(PHONE);
        assertTrue(next.isEnabled());
        // With no active network, the start is expected to stop with a toast and leave the screen
        // as it was.
        shadowOf(verify.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("网络未连接，请开启网络连接", lastToast());
        // The number field stays editable, and no step or next screen follows.
        assertTrue(phone.isEnabled());
        assertEquals(0, step(verify));
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void serviceExceptionsAndUnknownAnswersShowTheFailDialog() throws Exception {
        BindPhoneActivity verify = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        // Calls the answer callback directly, without a click. State 121 is expected to show its
        // message in the fail dialog and add it to the log.
        verify.onStateChange(PHONE, 121, "服务异常", "t1");
        ShadowLooper.idleMainLooper();
        assertEquals("服务异常", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        // The log record is expected to hold 发生异常 and the message, each on its own line.
        assertTrue(AppTest.logText().contains("\n发生异常\n服务异常\n"));
        // State 130 is expected in the dialog too, but is not written to the log.
        verify.onStateChange(PHONE, 130, "无法接通", "t2");
        ShadowLooper.idleMainLooper();
        assertEquals("无法接通", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText());
        assertFalse(AppTest.logText().contains("无法接通"));
        // After either failure the screen shows no step and the start button is enabled again.
        assertEquals(0, step(verify));
        assertTrue(verify.findViewById(R.id.bt_next).isEnabled());
    }

    @Test
    public void aStepSetBeforeTheFirstLayoutStillDrawsTheBlueBar() {
        StateOrderView order = new StateOrderView(RuntimeEnvironment.getApplication());
        // The step is set before any measure or layout, so the view must apply it once its size is
        // known.
        order.setStep(2);
        int exactly = View.MeasureSpec.EXACTLY;
        // Exact specs fix the view at 200 by 400 pixels.
        order.measure(View.MeasureSpec.makeMeasureSpec(200, exactly), View.MeasureSpec.makeMeasureSpec(400, exactly));
        order.layout(0, 0, 200, 400);
        assertEquals(150, order.findViewById(R.id.view_bg_blue).getHeight()); // to the second point's center
    }
}
