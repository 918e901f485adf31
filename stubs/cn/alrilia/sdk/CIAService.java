// Stand-in for the verification SDK's service (the app maker's own SDK is not available here).
// It places no real call: it draws a random calling number, writes the missed call to the log,
// and takes that number's last four digits as the code. Each answer is posted to the main thread.
package cn.alrilia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Random;
import java.util.UUID;

/**
 * Keeps one verification session in static fields under the class lock. startVerification sets a
 * fresh transaction id and a drawn number. verifySecurityCode checks the code against that
 * number's last four digits and ends the session on a match or on the fourth wrong code: tries one
 * to three give 102 and the fourth gives 104. Every answer reaches the listener through the main
 * looper.
 */
public class CIAService {
    private static final int MAX_WRONG_CODES = 4;
    private static final Random random = new Random();

    private static String phoneNumber;
    private static String callingNumber;
    private static String transId;
    private static boolean calling;
    private static int wrongCodes;

    public static void init(Context context, String appId, String authKey) {
        Log.i("CIAService", "init " + context.getPackageName() + " appId " + appId);
    }

    public static synchronized void startVerification(String number, VerificationStateListener listener) {
        phoneNumber = number;
        transId = UUID.randomUUID().toString();
        if (j.a) {
            calling = false;
            post(listener, 100, "验证通过");
            return;
        }
        post(listener, 111, "正在呼叫");
        StringBuilder digits = new StringBuilder("0");
        for (int i = 0; i < 10; i++) {
            digits.append(random.nextInt(10));
        }
        callingNumber = digits.toString();
        calling = true;
        wrongCodes = 0;
        Log.i("CIAService", "未接来电 " + callingNumber + " 呼叫 " + number);
        post(listener, 101, "请输入未接来电号码的后四位");
    }

    public static synchronized String getSecurityCode() {
        if (callingNumber == null) {
            return "";
        }
        return callingNumber.substring(0, callingNumber.length() - 4) + "****";
    }

    public static synchronized void verifySecurityCode(String code, final VerificationListener listener) {
        final int resultCode;
        final String des;
        if (!calling) {
            resultCode = 103;
            des = "验证码已失效";
        } else if (callingNumber.substring(callingNumber.length() - 4).equals(code)) {
            calling = false;
            resultCode = 100;
            des = "验证通过";
        } else if (++wrongCodes < MAX_WRONG_CODES) {
            resultCode = 102;
            des = "验证码错误";
        } else {
            calling = false;
            resultCode = 104;
            des = "验证码错误次数过多";
        }
        final String number = phoneNumber;
        final String id = transId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.afterVerification(number, resultCode, des, id);
            }
        });
    }

    public static synchronized void cancelVerification() {
        calling = false;
    }

    private static void post(final VerificationStateListener listener, final int resultCode, final String message) {
        final String number = phoneNumber;
        final String id = transId;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChange(number, resultCode, message, id);
            }
        });
    }
}
