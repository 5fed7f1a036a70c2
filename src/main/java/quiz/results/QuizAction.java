/*
 * Empty abstract base extended by the Set… quiz action classes here.
 */
package quiz.results;

public abstract class QuizAction {
}
