/*
 * Draws a vertical four-step progress track: four StatePoint markers with titles, a grey bar
 * running down the track, and a blue bar over it that reaches the current step. setStep updates
 * each marker's state and each title's color and icon, sets the bars' layout heights, and requests
 * layout. onLayout lets RelativeLayout place the children first and then repositions both bars
 * from the measured height, so the bars follow the real size even when setStep ran before
 * measuring.
 */
package cn.alrilia.demo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alrilia.demo.R;

public class StateOrderView extends RelativeLayout {

    private View mBackgroundBlue;
    private View mBackgroundGrey;

    /**
     * Both arrays hold four entries in step order, where index 0 is step 1, and their length sets
     * the row count used in every height computation.
     */
    private StatePoint[] mPoints;
    private TextView[] mTitles;

    // 当前状态
    private int mStep;

    public StateOrderView(Context context) {
        this(context, null);
    }

    public StateOrderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateOrderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 初始化布局
        View.inflate(context, R.layout.view_state_order, this);

        mBackgroundBlue = findViewById(R.id.view_bg_blue);
        mBackgroundGrey = findViewById(R.id.view_bg_grey);

        mPoints = new StatePoint[4];
        mTitles = new TextView[4];
        mPoints[0] = findViewById(R.id.statePoint1);
        mPoints[1] = findViewById(R.id.statePoint2);
        mPoints[2] = findViewById(R.id.statePoint3);
        mPoints[3] = findViewById(R.id.statePoint4);

        mTitles[0] = findViewById(R.id.tv_state_1);
        mTitles[1] = findViewById(R.id.tv_state_2);
        mTitles[2] = findViewById(R.id.tv_state_3);
        mTitles[3] = findViewById(R.id.tv_state_4);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec, parentHeightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The bar positions below override where RelativeLayout put the bars, and left puts the
        // bars' center at half the first point's width from this view's left edge.
        super.onLayout(changed, l, t, r, b);

        // grey layout

        int left = mPoints[0].getMeasuredWidth() / 2 - mBackgroundGrey.getMeasuredWidth() / 2;
        int top = 0;
        int bottom = getMeasuredHeight();
        // With a height of 400 and four rows, each row is 100 and half a row is 50, so the grey
        // bar spans 0 to 350 and ends at the center of the last row.
        int halfRowHeight = bottom / mPoints.length / 2;
        bottom = bottom - halfRowHeight;
        int right = left + mBackgroundGrey.getMeasuredWidth();

        mBackgroundGrey.layout(left, top, right, bottom);

        // blue layout, from this pass's height, so a step set before the first measure still shows
        mBackgroundBlue.layout(left, top, right, blueHeight(halfRowHeight));
    }

    /**
     * Reaches the center of the current row, and at most the last one; with a height of 400 and
     * step 3, 50 + 100 * 2 = 250.
     */
    private int blueHeight(int halfRowHeight) {
        return mStep > 0 ? halfRowHeight + halfRowHeight * 2 * (Math.min(mStep, mPoints.length) - 1) : 0;
    }

    /**
     * set step
     */
    public void setStep(int step) {
        // Steps count from 1. Step 2 marks point 1 done, point 2 current, and points 3 and 4 none.
        // A step of 0 or less leaves all four as none with a zero-height blue bar, and any step
        // above 4 marks all four done.
        this.mStep = step;
        for (int i = 0; i < mPoints.length; i++) {
            TextView textView = mTitles[i];
            if (step == i + 1) {
                textView.setTextColor(getResources().getColor(R.color.blue_dark));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_current_state_arrow, 0, 0, 0);
                mPoints[i].setState(StatePoint.STATE_CURRENT);
            } else if (i + 1 < step) {
                textView.setTextColor(getResources().getColor(R.color.blue_dark));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_none_state, 0, 0, 0);
                mPoints[i].setState(StatePoint.STATE_DONE);
            } else {
                mPoints[i].setState(StatePoint.STATE_NONE);
                textView.setTextColor(getResources().getColor(R.color.gray_dark));
                textView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_none_state, 0, 0, 0);
            }
        }


        // Before the first measure this height is zero; onLayout then sets the bars from the real
        // height.
        int bottom = getMeasuredHeight();
        int halfRowHeight = bottom / mPoints.length / 2;
        bottom = bottom - halfRowHeight;

        // set layout
        mBackgroundGrey.getLayoutParams().height = bottom;
        mBackgroundBlue.getLayoutParams().height = blueHeight(halfRowHeight);

        requestLayout();
    }
}
