/*
 * Shows a message with an OK button as a dialog fragment. A caller optionally sets a listener and
 * then calls show with the text, which is stored before the fragment is added under the tag
 * "dialog". When that transaction runs, onCreateDialog builds a styled, cancelable Dialog from the
 * layout that onGetDialogViewId returns. It then passes the Dialog to onDialogCreated, which fills
 * in the text and wires the button. Pressing OK calls the listener first and then dismisses, and
 * subclasses can change the layout or the binding by overriding those two hooks.
 */
package cn.alrilia.demo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import cn.alrilia.demo.R;

import com.blueware.agent.android.api.v2.TraceFieldInterface;
import com.blueware.agent.android.background.ApplicationStateMonitor;
import com.blueware.agent.android.instrumentation.Instrumented;

/**
 * Desc: 确认提示的弹出框
 */
@Instrumented
public class ConfirmDialog extends DialogFragment implements TraceFieldInterface {

    protected Context mContext;

    private TextView mContentTv;

    private String mContent;

    /**
     * Set through the chainable setter, as in new ConfirmDialog().setOnDismissListener(l).show(fm,
     * text); here only the OK button calls it, not a cancel by back or an outside touch.
     */
    private OnDismissListener onDismissListener;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.custom_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(onGetDialogViewId());
        onDialogCreated(dialog);
        return dialog;
    }


    /**
     * dialog的布局
     */
    protected void onDialogCreated(Dialog dialog) {
        // The layout must contain tv_content and bt_ok, otherwise these lookups return null and
        // the calls made on them throw.
        mContentTv = dialog.findViewById(R.id.tv_content);
        mContentTv.setText(mContent);
        dialog.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
                dismiss();
            }
        });
    }

    /**
     * 获取布局id
     */
    protected int onGetDialogViewId() {
        return R.layout.dialog_default;
    }

    /**
     * 显示
     */
    @Override
    public void show(FragmentManager fragmentManager, String content) {
        // The second argument is the message rather than a fragment tag, and it must be stored
        // before the commit because onDialogCreated reads it when the dialog is built later.
        this.mContent = content;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "dialog");
        // Allowing state loss lets show run even after the host has saved its state, where a plain
        // commit would throw.
        ft.commitAllowingStateLoss();
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    /**
     * 设置回调
     */
    public ConfirmDialog setOnDismissListener(OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    /**
     * onStart中统计进入,onStop中统计离开
     */
    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }


    public interface OnDismissListener {
        void onDismiss();
    }
}
