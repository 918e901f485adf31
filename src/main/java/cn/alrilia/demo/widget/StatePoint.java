/*
 * A step marker that stacks a ring, a small inner dot and a check image, and pulses the ring and
 * the dot while it is the current step. The constructor inflates the layout and looks up the three
 * images before building the two animator sets, since each ObjectAnimator targets one of those
 * views. setState starts or ends both sets, shows or hides the ring and the dot, and picks a blue
 * or grey check image.
 */
package cn.alrilia.demo.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.alrilia.demo.R;

/**
 * Desc: 订单状态提示点
 */
public class StatePoint extends FrameLayout {

    // 不做处理
    public static final int STATE_NONE = 0;
    // 当前状态
    public static final int STATE_CURRENT = 1;
    // 完成状态
    public static final int STATE_DONE = 2;

    /**
     * The ring and the small dot are visible only in STATE_CURRENT; mOkView stays visible in every
     * state and only its image changes.
     */
    private ImageView mPointView;
    private ImageView mPointSmallView;
    private ImageView mOkView;

    /**
     * Both sets repeat forever, so they keep running until setState ends them for a state that is
     * not current.
     */
    private AnimatorSet mSmallAnimator;
    private AnimatorSet mPointAnimator;

    public StatePoint(Context context) {
        this(context, null);
    }

    public StatePoint(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatePoint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化布局
        View.inflate(context, R.layout.view_state_point, this);

        mPointView = findViewById(R.id.iv_point);
        mPointSmallView = findViewById(R.id.iv_point_small);
        mOkView = findViewById(R.id.iv_state);

        // init animation
        setPointAnimation();
        setPointSmallAnimation();
    }

    public void setState(int state) {
        // A value other than the three constants matches no case, so the views and animations stay
        // as they were and only a layout is requested.
        switch (state) {
            case STATE_NONE:
                // NONE and DONE differ only in the check image, grey for steps not yet reached and
                // blue for finished ones.
                mSmallAnimator.end();
                mPointAnimator.end();
                mPointView.setVisibility(INVISIBLE);
                mPointSmallView.setVisibility(INVISIBLE);
                mOkView.setImageResource(R.mipmap.ic_ok_grey);
                break;
            case STATE_CURRENT:
                mSmallAnimator.start();
                mPointAnimator.start();
                mPointView.setVisibility(VISIBLE);
                mPointSmallView.setVisibility(VISIBLE);
                mOkView.setImageResource(R.mipmap.ic_ok_blue);
                break;
            case STATE_DONE:
                mSmallAnimator.end();
                mPointAnimator.end();
                mPointView.setVisibility(INVISIBLE);
                mPointSmallView.setVisibility(INVISIBLE);
                mOkView.setImageResource(R.mipmap.ic_ok_blue);
                break;
        }
        requestLayout();
    }


    /**
     * 内部点动画
     */
    private void setPointSmallAnimation() {
        ObjectAnimator smallAlphaAnimator;
        ObjectAnimator smallScaleXAnimator;
        ObjectAnimator smallScaleYAnimator;
        // The dot fades from opaque to transparent while it grows from half size to 1.4 times its
        // size, then jumps back and repeats every 1200 ms.
        smallAlphaAnimator = ObjectAnimator.ofFloat(mPointSmallView, "alpha", 1f, 0f);
        smallAlphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        smallAlphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        smallAlphaAnimator.setDuration(1200);

        smallScaleXAnimator = ObjectAnimator.ofFloat(mPointSmallView, "scaleX", 0.5f, 1.4f);
        smallScaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        smallScaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        smallScaleXAnimator.setDuration(1200);


        smallScaleYAnimator = ObjectAnimator.ofFloat(mPointSmallView, "scaleY", 0.5f, 1.4f);
        smallScaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        smallScaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        smallScaleYAnimator.setDuration(1200);

        mSmallAnimator = new AnimatorSet();
        // Setting the duration on the set also applies 1200 ms to each child, so the three
        // children stay in step even if one child's own duration is changed.
        mSmallAnimator.setDuration(1200);
        mSmallAnimator.playTogether(smallAlphaAnimator, smallScaleXAnimator, smallScaleYAnimator);
    }

    /**
     * 圆圈动画
     */
    private void setPointAnimation() {

        ObjectAnimator alphaAnimator, scaleXAnimator, scaleYAnimator;
        // The ring fades out while it grows from 0.3 to full size, so it looks like a ripple
        // spreading out from the point.
        alphaAnimator = ObjectAnimator.ofFloat(mPointView, "alpha", 1f, 0f);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setDuration(1200);

        scaleXAnimator = ObjectAnimator.ofFloat(mPointView, "scaleX", 0.3f, 1f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleXAnimator.setDuration(1200);


        scaleYAnimator = ObjectAnimator.ofFloat(mPointView, "scaleY", 0.3f, 1f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.RESTART);
        scaleYAnimator.setDuration(1200);


        mPointAnimator = new AnimatorSet();
        mPointAnimator.setDuration(1200);
        // The interpolator set here is passed to all three children and eases the ring's growth
        // and fade; the dot's set keeps the default interpolator.
        mPointAnimator.setInterpolator(new FastOutSlowInInterpolator());
        mPointAnimator.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
    }
}
