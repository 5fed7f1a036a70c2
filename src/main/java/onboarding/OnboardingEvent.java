package onboarding;

/**
 * What the onboarding pager asks the screen to do: nothing, go back or go on.
 */
public abstract class OnboardingEvent {
}
