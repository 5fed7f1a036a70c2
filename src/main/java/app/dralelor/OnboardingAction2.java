/*
 * Empty abstract base type declaring no fields or methods of its own.
 */
package app.dralelor;

public abstract class OnboardingAction2 {
}
