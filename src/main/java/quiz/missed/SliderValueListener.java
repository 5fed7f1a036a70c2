/*
 * Forwards slider moves made by the user to one of two quiz sheets. Index 0 sends the value to a
 * ConfigureMissedQuestionsQuizFragment's dispatcher, and any other index sends it to a
 * ConfigureWeakestSubjectQuizFragment's disposables. Changes not made by the user are ignored.
 */
package quiz.missed;

import app.ralrotec.BaseQuizBottomSheet;
import com.google.android.material.slider.BaseSlider;
import quiz.ConfigureWeakestSubjectQuizFragment;
import ui.widgets.OnSliderValueChangeListener;

public final class SliderValueListener implements OnSliderValueChangeListener {
    public final BaseQuizBottomSheet owner;
    public final int sliderIndex;

    public SliderValueListener(BaseQuizBottomSheet baseQuizBottomSheet, int index) {
        this.sliderIndex = index;
        this.owner = baseQuizBottomSheet;
    }

    @Override // ui.widgets.OnSliderValueChangeListener
    public final void onValueChanged(BaseSlider slider, float value, boolean fromUser) {
        // The owner must be the fragment type that matches the index, or the cast throws
        // ClassCastException.
        switch (this.sliderIndex) {
            case 0:
                // The float is truncated to an int before it is sent, so 12.9 arrives as 12.
                if (fromUser) {
                    ((ConfigureMissedQuestionsQuizFragment) this.owner).dispatcher.accept(Integer.valueOf((int) value));
                    break;
                }
                break;
            default:
                if (fromUser) {
                    ((ConfigureWeakestSubjectQuizFragment) this.owner).disposables.accept(Integer.valueOf((int) value));
                    break;
                }
                break;
        }
    }
}
