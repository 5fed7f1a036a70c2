/*
 * Per-frame ValueAnimator callback whose kind picks the widget held in target. Kind 0 scales and
 * fades each TooltipDrawable in a BaseSlider's M list; 1 scrolls a TabLayout horizontally; 2 hands
 * the value to a TextInputLayout's W0; and 3 sets the fraction on a BottomSheetBehavior's shape
 * drawable. Every other kind redraws a ShimmerEffectDrawable. The animated value must be a Float
 * for kinds 0, 2 and 3 and an Integer for kind 1, or the cast throws ClassCastException.
 */
package ui.widgets;

import android.animation.ValueAnimator;

import com.google.android.material.animation.AnimationUtils;

import com.google.android.material.shape.MaterialShapeDrawable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.slider.BaseSlider;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.view.ViewCompat;

import shimmer.ShimmerEffectDrawable;

import com.google.android.material.tooltip.TooltipDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public AnimationUpdateListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BaseSlider slider = (BaseSlider) obj;
                Iterator it = ((ArrayList) slider.M).iterator();
                while (it.hasNext()) {
                    TooltipDrawable label = (TooltipDrawable) it.next();
                    label.pivotFactor = 1.2f;
                    label.scaleX = floatValue;
                    label.scaleY = floatValue;
                    // Alpha stays 0 until the animated value reaches 0.19, then rises linearly to
                    // 1 at 1.0. For example, 0.595 maps to (0.595 - 0.19) / 0.81 = 0.5.
                    label.labelAlpha = AnimationUtils.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
                    label.invalidateSelf();
                }
                WeakHashMap weakHashMap = ViewCompat.viewMap;
                // Schedules a slider redraw on the next animation frame so the updated labels are
                // drawn.
                slider.postInvalidateOnAnimation();
                return;
            case 1:
                ((TabLayout) obj).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 2:
                ((TextInputLayout) obj).W0.k(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                float floatValue2 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                MaterialShapeDrawable background = ((BottomSheetBehavior) obj).i;
                // Nothing happens on frames where the behavior's i drawable is null.
                if (background != null) {
                    background.setFraction(floatValue2);
                    return;
                }
                return;
            default:
                ((ShimmerEffectDrawable) obj).invalidateSelf();
                return;
        }
    }
}
