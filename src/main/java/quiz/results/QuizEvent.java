/*
 * Empty abstract base type declaring no fields or methods of its own.
 */
package quiz.results;

public abstract class QuizEvent {
}
