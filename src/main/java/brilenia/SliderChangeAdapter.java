/*
 * Adapts slider value changes to a SliderCallback, passing on the slider, the new value and
 * whether the user made the change.
 */
package brilenia;

import com.google.android.material.slider.Slider;
import com.google.android.material.slider.b_2;

import functions.SliderCallback;

import ui.widgets.OnSliderValueChangeListener;

public final class SliderChangeAdapter implements OnSliderValueChangeListener
{
    public final int callbackType;
    public final SliderCallback callback;

    public SliderChangeAdapter(final SliderCallback callback, final int callbackType) {
        this.callbackType = callbackType;
        this.callback = callback;
    }

    @Override
    public final void onValueChanged(final b_2 source, final float value, final boolean fromUser) {
        // Requires the source to be a Slider; any other source type throws ClassCastException
        // here.
        final Slider slider = (Slider) source;
        // Every callbackType value leads to the same call with slider, value and fromUser.
        switch(this.callbackType) {
            case 0: {
                this.callback.invoke(slider, value, fromUser);
                return;
            }
            default: {
                this.callback.invoke(slider, value, fromUser);
                return;
            }
        }
    }
}
