/*
 * Wraps Toast to show short or long messages from a string or a string resource, and to show a
 * centered custom toast. Every method does nothing when the context is null, and the string
 * overloads also do nothing when the text is null.
 */
package cn.alrilia.demo.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrilia.demo.R;

public class ToastUtil {

    /**
     * 长吐司输出：内容字符串
     */
    public static void showLong(Context context, String text) {
        if ((context != null) && (text != null)) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 长吐司输出：内容来源于资源文件
     */
    public static void showLong(Context context, int resId) {
        if (context != null) {
            // The id is resolved through the context's Resources, so an id with no string behind
            // it throws instead of being skipped.
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 短暂吐司输出
     */
    public static void showShort(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 短暂吐司输出
     */
    public static void showShort(Context context, String text) {
        if ((context != null) && (text != null)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 自定义吐司，显示屏幕中央
     */
    public static Toast show(Context context, String content) {
        // Builds the toast from the dialog_toast layout, centered with zero offsets and shown for
        // the long duration. It returns the shown Toast so the caller can cancel it, or null when
        // either argument is null.
        if ((context != null) && (content != null)) {
            Toast toast = new Toast(context);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            View view = View.inflate(context, R.layout.dialog_toast, null);
            TextView tv_content = view.findViewById(R.id.tv_content);
            tv_content.setText(content);
            toast.setView(view);
            toast.show();
            return toast;
        }
        return null;
    }
}
