/*
 * Stateless list row with a shared INSTANCE; equality is by object identity.
 */
package quiz.results;

public final class ProgressRow extends QuizListRow {
    public static final ProgressRow INSTANCE = new ProgressRow();
}
