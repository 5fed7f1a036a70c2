/*
 * State action that holds a TimeOfDay choice, with equality, hashing and text all based on that
 * one value.
 */
package app.stats;

import app.common.TimeOfDay;

public final class SetTimeOfDay extends StateAction {
    public final TimeOfDay timeOfDay;

    public SetTimeOfDay(final TimeOfDay timeOfDay) {
        this.timeOfDay = timeOfDay;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SetTimeOfDay)) {
            return false;
        }
        final SetTimeOfDay action = (SetTimeOfDay) o;
        // Uses ==, so only the very same TimeOfDay instance counts as equal.
        return timeOfDay == action.timeOfDay;
    }

    @Override
    public int hashCode() {
        // A null timeOfDay makes this throw NullPointerException, while equals and toString accept
        // null.
        return timeOfDay.hashCode();
    }

    @Override
    public String toString() {
        return "SetTimeOfDay(timeOfDay="
               + timeOfDay
               + ")";
    }
}
