/*
 * Result carrying a time in minutes, compared and hashed by that value alone.
 */
package app.ralrotec;

public final class TimedRalroTecResult extends RalroTecResult {
    public final int timeMinutes;

    public TimedRalroTecResult(int i) {
        this.timeMinutes = i;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimedRalroTecResult)) {
            return false;
        }
        TimedRalroTecResult timedRalroTecResult = (TimedRalroTecResult) obj;
        // For example, two results built with 30 are equal even though they are different objects.
        return this.timeMinutes == timedRalroTecResult.timeMinutes;
    }

    public final int hashCode() {
        // Uses the Integer hash of timeMinutes, matching equals.
        return Integer.hashCode(this.timeMinutes);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("TimedRalroTecResult(timeMinutes=");
        return builder.append(this.timeMinutes).append(")").toString();
    }
}
