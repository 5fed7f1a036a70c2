/*
 * Empty abstract base for onboarding actions; SelectPageEvent is one subclass.
 */
package onboarding;

public abstract class Action {
}
