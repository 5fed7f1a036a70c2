/*
 * Three field-less singletons, None, Previous and Next, which can only be told apart by identity.
 */
package onboarding;

public final class TapEvents extends TapEvent {
    public static final TapEvents None = new TapEvents();
    public static final TapEvents Previous = new TapEvents();
    public static final TapEvents Next = new TapEvents();
}
