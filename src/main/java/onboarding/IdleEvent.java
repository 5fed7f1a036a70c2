/*
 * Single shared onboarding event with no data; since equals is not overridden, instances compare
 * by identity.
 */
package onboarding;

public final class IdleEvent extends OnboardingEvent {
    public static final IdleEvent INSTANCE = new IdleEvent();
}
