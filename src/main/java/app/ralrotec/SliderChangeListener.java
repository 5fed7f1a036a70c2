/*
 * Adapts slider value changes to a SliderCallback by boxing the value and the fromUser flag and
 * passing them along with the slider.
 */
package app.ralrotec;

import com.google.android.material.slider.Slider;

/** Forwards slider value changes to a callback. */
public final class SliderChangeListener implements ui.widgets.OnSliderValueChangeListener {

    /**
     * Stored from the constructor's second argument and read only by the switch below.
     */
    public final int kind;
    public final callbacks.SliderCallback callback;

    public SliderChangeListener(callbacks.SliderCallback callback, int i) {
        int i2 = i;
        kind = i2;
        this.callback = callback;
    }

    @Override
    public final void onValueChanged(Slider baseSlider, float value, boolean fromUser) {
        Slider source = baseSlider;
        // Both branches make the same call, so kind does not change what the callback receives.
        switch (kind) {
            case 0:
                Float boxedValue = Float.valueOf(value);
                Boolean boxedFromUser = fromUser;
                callback.invoke((Slider) source, boxedValue, boxedFromUser);
                break;
            default:
                Float boxedValue2 = Float.valueOf(value);
                Boolean boxedFromUser2 = fromUser;
                callback.invoke((Slider) source, boxedValue2, boxedFromUser2);
                break;
        }
    }
}
