/*
 * Configuration with no data: all instances are equal under one constant hash, so the controller's
 * equals test against the shared instance opens TimedRalroTecSheet.
 */
package app.ralrotec;

public final class TimedRalroTecParams extends navigation.NavControllerFinder {
    public static final TimedRalroTecParams instance = new TimedRalroTecParams(16);

    public TimedRalroTecParams(int i) {
        super(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof TimedRalroTecParams;
    }

    public final int hashCode() {
        return -1727962604;
    }

    public final String toString() {
        return "TimedRalroTecParams";
    }
}
