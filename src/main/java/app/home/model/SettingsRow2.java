/*
 * A second row root, for the detail rows. It holds a viewType and its own static diff callback.
 */
package app.home.model;

import quiz.results.QuizResultsDiffCallback;

public abstract class SettingsRow2 {
    public static final QuizResultsDiffCallback diffCallback;
    public final int viewType;

    static {
        // Created with argument 1 when the class loads, and separate from SettingsRow's callback.
        diffCallback = new QuizResultsDiffCallback(1);
    }

    public SettingsRow2(int viewType) {
        this.viewType = viewType;
    }
}
