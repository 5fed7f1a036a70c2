package ui.widgets;

import com.google.android.material.slider.BaseSlider;

/**
 * Callback for slider value changes; fromUser tells user input from programmatic changes.
 */
public interface OnSliderValueChangeListener {
    void onValueChanged(BaseSlider slider, float value, boolean fromUser);
}
