/*
 * Empty abstract base type extended here by LoadingRow and ProgressRow.
 */
package quiz.results;

public abstract class QuizListRow {
}
