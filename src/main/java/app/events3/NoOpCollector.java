package app.events3;

public final class NoOpCollector extends AnalyticsEvent {
    /**
     * A single shared instance. The class adds no state of its own.
     */
    public static final NoOpCollector INSTANCE = new NoOpCollector();
}
