/*
 * An Event whose name is always the fixed string "$identify".
 */
package app.analytics;

public final class IdentifyEvent extends Event {
    @Override
    public final String eventName() {
        return "$identify";
    }
}
