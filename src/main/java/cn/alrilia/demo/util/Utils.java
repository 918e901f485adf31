/*
 * Checks for an 11-digit number that starts with 1 and has 3 to 8 as its second digit; null or
 * empty input gives false.
 */
package cn.alrilia.demo.util;

import android.text.TextUtils;

public class Utils {

    public static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number))
            return false;
        String regex = "^[1][3-8]\\d{9}$";
        return number.matches(regex);
    }
}
