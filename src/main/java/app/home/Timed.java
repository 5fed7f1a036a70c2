package app.home;

import app.ralrotec.TimedRalroTecParams;

/**
 * Mode with no fields of its own. Its parameters always come from the shared
 * TimedRalroTecParams.instance.
 */
public final class Timed extends Mode {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // The params check compares the singleton with itself, so any two Timed objects are
            // equal.
            return (obj instanceof Timed) && TimedRalroTecParams.instance.equals(TimedRalroTecParams.instance);
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A constant hash, consistent with every instance being equal.
        return -1727962604;
    }

    @Override
    public final String toString() {
        return "Timed(params=" + TimedRalroTecParams.instance + ")";
    }
}
