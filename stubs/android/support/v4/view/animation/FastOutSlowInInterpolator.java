// Stand-in for the support library's interpolator, which support-v4 r7 lacks: the same curve
// through the framework's PathInterpolator.
package android.support.v4.view.animation;

import android.view.animation.PathInterpolator;

/**
 * Needs API 21, unlike the support class.
 */
public class FastOutSlowInInterpolator extends PathInterpolator {
    public FastOutSlowInInterpolator() {
        super(0.4f, 0f, 0.2f, 1f);
    }
}
