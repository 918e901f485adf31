/*
 * Shared phone-verification screen. The start button is enabled only for input that
 * Utils.isPhoneNumber accepts. A click checks the network and verifyCheck, starts CIAService
 * verification and locks the inputs behind a 60-second countdown. onStateChange maps result codes
 * to success, the code-entry screen, a failure dialog or a StateOrderView step. Subclasses set the
 * title and getSuccessText, and may replace the layout, verifyCheck or verifySuccess.
 */
package cn.alrilia.demo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.alrilia.demo.dialog.FailDialog;
import cn.alrilia.demo.util.Logger;
import cn.alrilia.demo.util.NetUtil;
import cn.alrilia.demo.util.ToastUtil;
import cn.alrilia.demo.util.Utils;
import cn.alrilia.demo.widget.StateOrderView;
import cn.alrilia.sdk.CIAService;
import cn.alrilia.sdk.VerificationStateListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class BaseVerifyActivity extends BaseActivity implements View.OnClickListener, TextWatcher, VerificationStateListener {

    protected EditText mPhoneEt;
    protected Button mNextBt;
    /**
     * Seconds left in the countdown; set to 60 when verification starts and lowered by one on each
     * tick of retryTask.
     */
    protected int mSecond;
    protected TextView mTimeCountTv;

    private StateOrderView mStateOrder;
    private Toast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any layout returned by getLayoutId must contain et_phone, bt_next, tv_time_count and
        // stateOrder, because the calls below use each lookup result directly.
        setContentView(getLayoutId());
        mPhoneEt = findViewById(R.id.et_phone);
        mPhoneEt.addTextChangedListener(this);
        mNextBt = findViewById(R.id.bt_next);
        mNextBt.setOnClickListener(this);
        mTimeCountTv = findViewById(R.id.tv_time_count);
        mStateOrder = findViewById(R.id.stateOrder);
        mStateOrder.setStep(0);
    }

    protected int getLayoutId() {
        return R.layout.activity_base;
    }

    @Override
    public void onClick(View v) {
        if (!NetUtil.isNetworkAvailable(BaseVerifyActivity.this)) {
            ToastUtil.show(BaseVerifyActivity.this, "网络未连接，请开启网络连接");
            return;
        }

        String phoneNumber = mPhoneEt.getText().toString();
        // A true result aborts before any UI change, so the step stays at 0 and the inputs stay
        // enabled.
        if (verifyCheck())
            return;

        mStateOrder.setStep(1);
        showProgressDialog();
        CIAService.startVerification(phoneNumber, BaseVerifyActivity.this);
    }

    /**
     * 验证前检查
     *
     * @return true 验证失败，停止后续验证
     */
    protected boolean verifyCheck() {
        return false;
    }

    private void showProgressDialog() {
        mSecond = 60;
        // The disabled button is what keeps retryTask ticking; anything that re-enables it, such
        // as hideProgressDialog, stops the countdown at its next run.
        mNextBt.setEnabled(false);
        mPhoneEt.setEnabled(false);
        mNextBt.removeCallbacks(retryTask);
        mNextBt.post(retryTask);
        mTimeCountTv.setVisibility(View.VISIBLE);
    }


    private Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            // Once the button is enabled again this run does nothing and posts nothing, ending the
            // chain.
            if (!mNextBt.isEnabled()) {
                if (mSecond <= 0) {
                    mNextBt.setText("重新验证");
                    mNextBt.setEnabled(true);
                    mPhoneEt.setEnabled(true);
                    mTimeCountTv.setVisibility(View.GONE);
                } else {
                    // The value is shown before it is decremented, so 60 is shown first and 1
                    // last; the next run finds 0 and unlocks the inputs, about 60 seconds after
                    // the start.
                    mTimeCountTv.setText(mSecond-- + "秒");
                    mTimeCountTv.postDelayed(this, 1000);
                }
            }
        }
    };

    private void hideProgressDialog() {
        mNextBt.setEnabled(true);
        mPhoneEt.setEnabled(true);
        mNextBt.setText("开始验证");
        mTimeCountTv.setVisibility(View.GONE);
    }

    @Override
    public void onStateChange(String phoneNumber, int resultCode, String message, String transId) {
        switch (resultCode) {
            case 100: //验证通过
                verifySuccess();
                mStateOrder.setStep(4);
                break;
            case 101: //需输入验证码
                // The number is handed to CodeActivity through a static field before the activity
                // starts.
                CodeActivity.phoneNumber = phoneNumber;
                // Request code 0; the outcome comes back through onActivityResult as success or
                // again extras.
                startActivityForResult(CodeActivity.class, 0);
                overridePendingTransition(0, 0);
                mStateOrder.setStep(3);
                break;
            // 111 only advances the step indicator and returns, so the inputs stay locked and the
            // countdown keeps running.
            case 111:
                mStateOrder.setStep(2);
                return;
            // 121 shows the failure dialog and also appends the message to the log with a
            // timestamp.
            case 121:
                new FailDialog().show(getSupportFragmentManager(), message);
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Logger.save("------------------------" + format.format(new Date()) + "----------------------\n发生异常\n" + message + "\n");
                mStateOrder.setStep(0);
                break;
            // Any other code unlocks the inputs, then sets the retry label; it returns so the
            // shared hideProgressDialog below cannot reset the label to start.
            default:
                new FailDialog().show(getSupportFragmentManager(), message);
                mStateOrder.setStep(0);
                hideProgressDialog();
                mNextBt.setText("重新验证");
                return;
        }
        // Codes 100, 101 and 121 unlock the input here.
        hideProgressDialog();
    }


    /**
     * 验证成功
     */
    protected void verifySuccess() {
        // SuccessActivity reads the static successText, so it must be set before that activity
        // starts.
        SuccessActivity.successText = getSuccessText();
        startActivity(SuccessActivity.class);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data, such as when CodeActivity closes without setting a result, leaves this screen
        // unchanged.
        if (data != null) {
            boolean isSuccess = data.getBooleanExtra("success", false);
            // A failure without again leaves the screen as it is; with again, the step resets to 0
            // and the button offers a retry.
            if (!isSuccess) {
                boolean isAgain = data.getBooleanExtra("again", false);
                if (isAgain) {
                    mNextBt.setText("重新验证");
                    mStateOrder.setStep(0);
                }
                return;
            }
            verifySuccess();
            mStateOrder.setStep(4);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit re-checks the number and resets the label, which replaces any retry label.
        mNextBt.setEnabled(Utils.isPhoneNumber(s.toString()));
        mNextBt.setText("开始验证");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls CIAService.cancelVerification whenever this screen is destroyed, including after
        // verifySuccess finishes it.
        CIAService.cancelVerification();
    }

    /**
     * 验证成功提示文字
     */
    protected abstract String getSuccessText();
}
