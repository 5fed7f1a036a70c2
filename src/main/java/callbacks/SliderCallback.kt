package callbacks

import app.ui.binding.SliderBinding
import com.google.android.material.slider.Slider

/**
 * Slider callback of the timed-quiz set-up sheet: shows the picked value, as whole minutes, in
 * the sheet's label.
 */
class SliderCallback(val kind: Int, val binding: SliderBinding) : (Slider, Float, Boolean) -> Unit {
    override fun invoke(slider: Slider, value: Float, fromUser: Boolean) {
        binding.label.text = value.toInt().toString()
    }
}
