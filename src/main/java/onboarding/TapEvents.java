package onboarding;

public final class TapEvents extends TapEvent {
    public static final TapEvents FIRST = new TapEvents();
    public static final TapEvents MIDDLE = new TapEvents();
    public static final TapEvents LAST = new TapEvents();
}
