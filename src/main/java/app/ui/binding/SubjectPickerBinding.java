/*
 * Binds the subject_picker layout. Its ConstraintLayout root holds a subject selection widget,
 * four checkboxes, nine text labels, four radio buttons in two RadioGroups, a Material Slider, two
 * buttons, a NestedScrollView and two dividers. inflate builds the tree and passes it to bind.
 * bind resolves all twenty-six children with findViewById and hands them to the constructor in one
 * call. bind adds no null check, so each field receives exactly what findViewById returned for its
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import com.cyriro.android.widget.PPRadioButton;
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidget;

public final class SubjectPickerBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;

    @NonNull public final MaterialCheckBox firstCheck;

    @NonNull public final TextView firstLabel;

    @NonNull public final View divider;

    @NonNull public final MaterialButton actionButton;

    @NonNull public final TextView secondLabel;

    @NonNull public final MaterialCheckBox secondCheck;

    @NonNull public final TextView thirdLabel;

    @NonNull public final TextView fourthLabel;

    @NonNull public final MaterialCheckBox thirdCheck;

    @NonNull public final TextView fifthLabel;

    @NonNull public final MaterialCheckBox fourthCheck;

    @NonNull public final TextView sixthLabel;

    @NonNull public final NestedScrollView scrollView;

    @NonNull public final SelectSubjectsWidget subjectPicker;

    @NonNull public final PPRadioButton radioOne;

    @NonNull public final PPRadioButton radioTwo;

    @NonNull public final RadioGroup radioGroup;

    @NonNull public final Slider slider;

    @NonNull public final TextView seventhLabel;

    @NonNull public final TextView eighthLabel;

    @NonNull public final Button button;

    @NonNull public final PPRadioButton radioThree;

    @NonNull public final TextView ninthLabel;

    @NonNull public final PPRadioButton radioFour;

    @NonNull public final RadioGroup radioGroupB;

    @NonNull public final View bottomDivider;

    /**
     * There are twenty-seven parameters in field order. Nine TextViews, four checkboxes and four
     * radio buttons share types, so only argument position ties each view to its field.
     */
    public SubjectPickerBinding(
        @NonNull ConstraintLayout root,
        @NonNull MaterialCheckBox firstCheck,
        @NonNull TextView firstLabel,
        @NonNull View divider,
        @NonNull MaterialButton actionButton,
        @NonNull TextView secondLabel,
        @NonNull MaterialCheckBox secondCheck,
        @NonNull TextView thirdLabel,
        @NonNull TextView fourthLabel,
        @NonNull MaterialCheckBox thirdCheck,
        @NonNull TextView fifthLabel,
        @NonNull MaterialCheckBox fourthCheck,
        @NonNull TextView sixthLabel,
        @NonNull NestedScrollView scrollView,
        @NonNull SelectSubjectsWidget subjectPicker,
        @NonNull PPRadioButton radioOne,
        @NonNull PPRadioButton radioTwo,
        @NonNull RadioGroup radioGroup,
        @NonNull Slider slider,
        @NonNull TextView seventhLabel,
        @NonNull TextView eighthLabel,
        @NonNull Button button,
        @NonNull PPRadioButton radioThree,
        @NonNull TextView ninthLabel,
        @NonNull PPRadioButton radioFour,
        @NonNull RadioGroup radioGroupB,
        @NonNull View bottomDivider) {
        this.root = root;
        this.firstCheck = firstCheck;
        this.firstLabel = firstLabel;
        this.divider = divider;
        this.actionButton = actionButton;
        this.secondLabel = secondLabel;
        this.secondCheck = secondCheck;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.thirdCheck = thirdCheck;
        this.fifthLabel = fifthLabel;
        this.fourthCheck = fourthCheck;
        this.sixthLabel = sixthLabel;
        this.scrollView = scrollView;
        this.subjectPicker = subjectPicker;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroup = radioGroup;
        this.slider = slider;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.button = button;
        this.radioThree = radioThree;
        this.ninthLabel = ninthLabel;
        this.radioFour = radioFour;
        this.radioGroupB = radioGroupB;
        this.bottomDivider = bottomDivider;
    }

    @Override
    @NonNull public View getRoot() {
        return root;
    }

    @NonNull
    public static SubjectPickerBinding inflate(@NonNull android.view.LayoutInflater inflater,
            @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach, so parent only supplies layout params. When attachToParent is
        // true, the add below attaches the root and needs a non-null parent.
        View rootView = inflater.inflate(com.cyriro.android.R.layout.subject_picker, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static SubjectPickerBinding bind(@NonNull View rootView) {
        // The root cast is the first argument, so it runs before any lookup; the finds then run in
        // argument order. View.findViewById also matches the root itself, unlike the
        // ViewBindings.findChildViewById search used by the other binders. Each result's class is
        // inferred from its parameter, so an id on a view of another class throws
        // ClassCastException here.
        return new SubjectPickerBinding((ConstraintLayout) rootView,
            rootView.findViewById(com.cyriro.android.R.id.byo_first_check),
            rootView.findViewById(com.cyriro.android.R.id.byo_first_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_top_divider),
            rootView.findViewById(com.cyriro.android.R.id.byo_close_button),
            rootView.findViewById(com.cyriro.android.R.id.byo_second_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_second_check),
            rootView.findViewById(com.cyriro.android.R.id.byo_third_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_fourth_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_third_check),
            rootView.findViewById(com.cyriro.android.R.id.byo_fifth_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_fourth_check),
            rootView.findViewById(com.cyriro.android.R.id.byo_sixth_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_scroll_view),
            rootView.findViewById(com.cyriro.android.R.id.byo_subject_picker),
            rootView.findViewById(com.cyriro.android.R.id.showAnswersAsIGoRadioButton),
            rootView.findViewById(com.cyriro.android.R.id.showAnswersAtTheEndRadioButton),
            rootView.findViewById(com.cyriro.android.R.id.byo_show_answers_group),
            rootView.findViewById(com.cyriro.android.R.id.byo_slider),
            rootView.findViewById(com.cyriro.android.R.id.byo_seventh_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_eighth_label),
            rootView.findViewById(com.cyriro.android.R.id.byo_start_button),
            rootView.findViewById(com.cyriro.android.R.id.syncAutomaticallyRadioButton),
            rootView.findViewById(com.cyriro.android.R.id.byo_ninth_label),
            rootView.findViewById(com.cyriro.android.R.id.syncManuallyRadioButton),
            rootView.findViewById(com.cyriro.android.R.id.byo_submit_answers_group),
            rootView.findViewById(com.cyriro.android.R.id.byo_bottom_divider));
    }
}
