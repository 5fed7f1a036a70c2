package app.home;

/**
 * Navigator of the study tab.
 */
public interface ActionMarker {
    void showTakeQuiz(com.cyriro.android.takequiz.TakeQuizParams params);

    /** The out-of-free-questions dialog's trial button. */
    void openTrialPicker();
}
