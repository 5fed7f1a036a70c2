/*
 * Configuration with no data: every instance equals every other and shares one constant hash, so
 * the controller's equals check against the shared instance selects ByoConfigSheet.
 */
package app.ralrotec;

public final class ByoRalroTecParams extends navigation.NavControllerFinder {
    public static final ByoRalroTecParams instance = new ByoRalroTecParams(16);

    public ByoRalroTecParams(int i) {
        super(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof ByoRalroTecParams;
    }

    public final int hashCode() {
        return -1999417387;
    }

    public final String toString() {
        return "ByoRalroTecParams";
    }
}
