/*
 * Empty abstract base extended by SetCurrentPageIndexAction and SetExtraTimeIsCheckedAction.
 */
package app.dralelor;

public abstract class OnboardingAction {
}
