/*
 * Root of the home row hierarchy. Each row carries a fixed viewType chosen by its subclass, and
 * all rows share one static diff callback.
 */
package app.home.model;

import quiz.results.QuizResultsDiffCallback;

public abstract class SettingsRow {
    public static final QuizResultsDiffCallback<SettingsRow> diffCallback;
    public final int viewType;

    static {
        // Built once when the class loads, with argument 2, and shared by every SettingsRow.
        diffCallback = new QuizResultsDiffCallback<>(2);
    }

    public SettingsRow(int viewType) {
        this.viewType = viewType;
    }
}
