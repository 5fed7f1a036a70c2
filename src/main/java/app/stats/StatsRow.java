/*
 * Base for stats list rows, each tagged with a view type, all sharing one static diff callback.
 */
package app.stats;

import quiz.results.QuizResultsDiffCallback;

public abstract class StatsRow {
    public static final QuizResultsDiffCallback<StatsRow> sharedSpec = new QuizResultsDiffCallback<>(4);

    public final int viewType;

    public StatsRow(final int viewType) {
        this.viewType = viewType;
    }
}
