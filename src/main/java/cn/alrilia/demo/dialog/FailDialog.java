/*
 * Shows an error message with an OK button as a dialog fragment, built from the dialog_fail
 * layout. It follows the same flow as ConfirmDialog: show stores the text and adds the fragment
 * under the tag "dialog", and onCreateDialog builds a styled Dialog that touch-outside or back can
 * cancel. The Dialog is then handed to onDialogCreated to bind the text and the button. OK runs
 * the optional listener and then dismisses, and overriding onGetDialogViewId or onDialogCreated
 * changes the layout or the binding.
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
 * Desc: 错误提示的弹出框
 */
@Instrumented
public class FailDialog extends DialogFragment implements TraceFieldInterface {

    protected Context mContext;

    private TextView mContentTv;

    private String mContent;

    /**
     * Only the OK click calls this, so a dialog cancelled by back or an outside touch closes
     * without notifying it; the setter returns this so it can be chained before show.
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
        // tv_content and bt_ok must exist in the layout returned by onGetDialogViewId, otherwise
        // findViewById returns null and these calls throw.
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
        return R.layout.dialog_fail;
    }

    /**
     * 显示
     */
    @Override
    public void show(FragmentManager fragmentManager, String content) {
        // The message must be in place before the transaction runs, because the dialog and its
        // text are created only afterwards.
        this.mContent = content;
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, "dialog");
        // Committing while allowing state loss avoids the exception a plain commit throws once the
        // host has saved its state.
        ft.commitAllowingStateLoss();
    }

    public OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    /**
     * 设置回调
     */
    public FailDialog setOnDismissListener(OnDismissListener listener) {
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
