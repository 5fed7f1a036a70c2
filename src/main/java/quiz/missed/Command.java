/*
 * Serves as an empty abstract parent type, which ShowChoosePlanSheet extends.
 */
package quiz.missed;

public abstract class Command {
}
