/*
 * Slider change listener whose default onValueChange forwards all three arguments to
 * onValueChanged.
 */
package ui.widgets;

import com.google.android.material.slider.Slider;

public interface OnSliderValueChangeListener extends Slider.OnChangeListener {
    void onValueChanged(Slider slider, float value, boolean fromUser);

    @Override
    default void onValueChange(Slider slider, float value, boolean fromUser) {
        onValueChanged(slider, value, fromUser);
    }
}
