/*
 * Screen for entering the four-digit code after BaseVerifyActivity receives result 101. The submit
 * button is enabled only at exactly four characters. A click passes the code to
 * CIAService.verifySecurityCode, and the outcome goes back to the caller as a success or again
 * extra before the screen finishes. A 60-second countdown on the retry text gates a new
 * verification for the static phoneNumber, and the not-received link opens NotIncomingActivity,
 * whose again result is passed on.
 */
package cn.alrilia.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.alrilia.demo.util.ToastUtil;
import cn.alrilia.demo.widget.StateOrderView;
import cn.alrilia.sdk.CIAService;
import cn.alrilia.sdk.VerificationListener;
import cn.alrilia.sdk.VerificationStateListener;

public class CodeActivity extends BaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Set by BaseVerifyActivity before this activity starts; the retry link reads it again.
     */
    public static String phoneNumber;
    private EditText et_code;
    private Button bt_next;
    private StateOrderView mStateOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code);
        setTitle("输入验证码");
        et_code = findViewById(R.id.et_code);
        et_code.addTextChangedListener(this);
        bt_next = findViewById(R.id.bt_next);
        tv_des = findViewById(R.id.tv_des);
        findViewById(R.id.bt_next).setOnClickListener(this);
        // This needs tv_des to be assigned on the line above, because updateDes writes to it.
        updateDes();
        findViewById(R.id.tv_not_incoming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(NotIncomingActivity.class, 0);
            }
        });
        tv_retry = findViewById(R.id.tv_retry);
        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mStateOrder is assigned later in onCreate, which finishes before any click can
                // arrive.
                mStateOrder.setStep(1);
                showProgressDialog();
                CIAService.startVerification(phoneNumber, new VerificationStateListener() {
                    @Override
                    public void onStateChange(String phoneNumber, int resultCode, String des, String transId) {
                        // Every result first re-enables the retry text, which ends the countdown;
                        // 101 then restarts it through countDown.
                        hideProgressDialog();
                        switch (resultCode) {
                            // Only 101 re-enables code entry and submit; every other code leaves
                            // them as showProgressDialog set them, disabled.
                            case 101: //需输入验证码
                                countDown();
                                et_code.setEnabled(true);
                                bt_next.setEnabled(true);
                                updateDes();
                                mStateOrder.setStep(3);
                                break;
                            case 111:
                                mStateOrder.setStep(2);
                                break;
                            // 121 adds a busy-system prefix and falls through to the toast shown
                            // for every unlisted code.
                            case 121:
                                des = "系统繁忙，请稍后重试 " + des;
                            default:
                                ToastUtil.show(CodeActivity.this, des);
                        }
                    }
                });
            }
        });
        // This relies on tv_retry being assigned above, because countDown disables it and posts to
        // it.
        countDown();
        mStateOrder = findViewById(R.id.stateOrder);
        // Posted so that setStep runs after onCreate returns rather than immediately.
        mStateOrder.post(new Runnable() {
            @Override
            public void run() {
                mStateOrder.setStep(3);
            }
        });
    }

    private void updateDes() {
        // Called again after a 101 retry, so the hint shows whatever getSecurityCode returns at
        // that point.
        tv_des.setText("验证码已经发送到目标号码的手机上，是未接来电" + CIAService.getSecurityCode() + "号码的后四位数字");
    }

    private TextView tv_des;
    private TextView tv_retry;

    /**
     * Locks code entry and restarts the retry countdown while a new verification request is
     * running.
     */
    private void showProgressDialog() {
        et_code.setEnabled(false);
        bt_next.setEnabled(false);
        countDown();
    }


    private int mSecond;
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // The countdown continues only while the retry text is disabled; enabling it ends the
            // chain.
            if (!tv_retry.isEnabled()) {
                if (mSecond <= 0) {
                    tv_retry.setText("重新验证");
                    tv_retry.setEnabled(true);
                } else {
                    // The value is shown before it is decremented, from 60 down to 1; the run that
                    // finds 0 enables retry.
                    tv_retry.setText(mSecond-- + "秒");
                    tv_retry.postDelayed(this, 1000);
                }
            }
        }
    };

    private void countDown() {
        mSecond = 60;
        // The retry text must be disabled before posting, because a tick that finds it enabled
        // stops at once.
        tv_retry.setEnabled(false);
        // Dropping any pending tick means a restart always runs a single chain from 60.
        tv_retry.removeCallbacks(countDownTask);
        tv_retry.post(countDownTask);
    }

    private void hideProgressDialog() {
        tv_retry.setEnabled(true);
        tv_retry.setText("重新验证");
    }

    @Override
    public void onClick(View view) {
        CIAService.verifySecurityCode(et_code.getText().toString(), new VerificationListener() {
            @Override
            public void afterVerification(String phoneNumber, int resultCode, String des, String transId) {
                // 102 keeps this screen open so the user can correct the code and submit again.
                if (resultCode == 102) { //验证码错误
                    ToastUtil.show(getApplicationContext(), "验证码输入错误，\n请核对后重新输入。");
                } else if (resultCode == 100) {
                    // The success extra makes BaseVerifyActivity call verifySuccess and move to
                    // step 4.
                    Intent intent = new Intent();
                    intent.putExtra("success", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish(); //成功
                    overridePendingTransition(0, 0);
                } else if (resultCode == 104) { //错误次数过多
                    ToastUtil.show(getApplicationContext(), "验证码输入错误超过3次，请重新验证");
                    Intent intent = new Intent();
                    intent.putExtra("again", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.show(getApplicationContext(), "该验证码已失效，请重新验证。");
                    Intent intent = new Intent();
                    intent.putExtra("again", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Exactly four characters are required: three or five characters disable submit.
        bt_next.setEnabled(s.toString().length() == 4);
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish here, whether on success, on again or after a forwarded result,
        // also ends the SDK verification.
        CIAService.cancelVerification();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null)
            return;
        boolean isAgain = data.getBooleanExtra("again", false);
        // Only an again result is passed on: the same Intent goes back to BaseVerifyActivity and
        // this screen closes; other results leave it open.
        if (isAgain) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
