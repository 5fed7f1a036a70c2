/*
 * Empty abstract parent type of the Set… actions; it holds no state.
 */
package brilenia;

public abstract class QuizAction {
}
