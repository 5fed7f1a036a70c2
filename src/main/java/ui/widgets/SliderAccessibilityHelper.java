/*
 * Exposes each value of a Material Slider as a virtual accessibility node, identified by its index
 * in getValues(). Hit testing and node bounds both use hitRect after slider.u fills it for an
 * index, so its contents hold only until the next call. Scroll and set-progress actions pass the
 * new value to slider.s. When it accepts, the slider is refreshed and the node invalidated.
 */
package ui.widgets;

import androidx.customview.widget.ExploreByTouchHelper;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import app.ui.util.ComposeHelpers;

import com.google.android.material.slider.Slider;

import nodeinfo.NodeAction;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SliderAccessibilityHelper extends ExploreByTouchHelper {
    public final Rect hitRect = new Rect();
    public final Slider slider;

    public SliderAccessibilityHelper(Slider slider) {
        super(slider);
        this.slider = slider;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            Rect rect = this.hitRect;
            this.slider.u(i, rect);
            if (rect.contains((int) x, (int) y)) {
                return i;
            }
        }
        // -1 is ExploreByTouchHelper.HOST_ID, so a point outside every value's rect maps to the
        // slider itself. Where rects overlap, the lowest index wins.
        return -1;
    }

    @Override
    public final void getVisibleVirtualViews(ArrayList arrayList) {
        for (int i = 0; i < this.slider.getValues().size(); i++) {
            arrayList.add(Integer.valueOf(i));
        }
    }

    @Override
    public final boolean performActionForVirtualView(int i, int action, Bundle bundle) {
        Slider slider = this.slider;
        if (!slider.isEnabled()) {
            return false;
        }
        // 4096 and 8192 are the standard scroll forward and backward actions. Any other action is
        // accepted only as set-progress with a float argument.
        if (action != 4096 && action != 8192) {
            // 16908349 is android.R.id.accessibilityActionSetProgress.
            if (action != 16908349 || bundle == null || !bundle.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE") || !slider.s(bundle.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"), i)) {
                return false;
            }
            slider.v();
            slider.postInvalidate();
            invalidateVirtualView(i);
            return true;
        }
        float step = slider.z0;
        if (step == 0.0f) {
            step = 1.0f;
        }
        // Enlarge the step so that at most 20 increments cover the whole range.
        float stepCount = (slider.v0 - slider.u0) / step;
        float maxSteps = (float) 20;
        if (!(stepCount <= maxSteps)) {
            // Example: a step of 1 over a range of 50 gives 2.5, which Math.round turns into 3.
            // Each press then moves by 3, and the range takes 17 presses; a range of 20 steps or
            // fewer keeps the original step.
            step *= (float) Math.round(stepCount / maxSteps);
        }
        if (action == 8192) {
            step = -step;
        }
        // The direction flips once more when slider.k() is true, so a backward action then raises
        // the value.
        if (slider.k()) {
            step = -step;
        }
        if (!slider.s(ComposeHelpers.clampFloat(((Float) slider.getValues().get(i)).floatValue() + step, slider.getValueFrom(), slider.getValueTo()), i)) {
            return false;
        }
        slider.v();
        slider.postInvalidate();
        invalidateVirtualView(i);
        return true;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int i, AccessibilityNodeInfoCompat nodeInfo) {
        String pattern;
        String positionLabel;
        nodeInfo.addAction(NodeAction.PROGRESS_ACTION);
        Slider slider = this.slider;
        List<Float> values = slider.getValues();
        float floatValue = ((Float) values.get(i)).floatValue();
        float valueFrom = slider.getValueFrom();
        float valueTo = slider.getValueTo();
        if (slider.isEnabled()) {
            if (floatValue > valueFrom) {
                // Only directions with room are offered: a value at valueFrom gets no backward
                // scroll and one at valueTo no forward scroll. A disabled slider is offered
                // neither.
                nodeInfo.addActionFlag(8192);
            }
            if (floatValue < valueTo) {
                nodeInfo.addActionFlag(4096);
            }
        }
        // Range type 1 is RangeInfo.RANGE_TYPE_FLOAT, so the value and bounds are reported as
        // floats.
        AccessibilityNodeInfo.RangeInfo obtain = AccessibilityNodeInfo.RangeInfo.obtain(1, valueFrom, valueTo, floatValue);
        AccessibilityNodeInfo accessibilityNodeInfo = nodeInfo.info;
        accessibilityNodeInfo.setRangeInfo(obtain);
        nodeInfo.setClassName(SeekBar.class.getName());
        StringBuilder builder = new StringBuilder();
        CharSequence contentDescription = slider.getContentDescription();
        if (contentDescription != null) {
            builder.append(contentDescription);
            builder.append(",");
        }
        // Whole values print with no decimals and others with two; 3.0 prints as 3, and 2.5 gets
        // two decimal places.
        if (((int) floatValue) == floatValue) {
            pattern = "%.0f";
        } else {
            pattern = "%.2f";
        }
        Object[] args = {Float.valueOf(floatValue)};
        String string = slider.getContext().getString(2132018200);
        // With several values, the last index gets one string resource, index 0 another and any
        // middle index an empty label. A single value keeps the resource fetched just above.
        if (values.size() > 1) {
            if (i == slider.getValues().size() - 1) {
                positionLabel = slider.getContext().getString(2132018198);
            } else if (i == 0) {
                positionLabel = slider.getContext().getString(2132018199);
            } else {
                positionLabel = "";
            }
            string = positionLabel;
        }
        Locale locale = Locale.US;
        builder.append(string + ", " + String.format(pattern, args));
        nodeInfo.setContentDescription(builder.toString());
        Rect rect = this.hitRect;
        slider.u(i, rect);
        accessibilityNodeInfo.setBoundsInParent(rect);
    }
}
