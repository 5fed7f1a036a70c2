/*
 * Stateless list row with a shared INSTANCE; equality is by object identity.
 */
package quiz.results;

public final class LoadingRow extends QuizListRow {
    public static final LoadingRow INSTANCE = new LoadingRow();
}
