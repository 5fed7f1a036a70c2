/*
 * Empty abstract base type with no members of its own.
 */
package levelup;

public abstract class QuizAction {

}
