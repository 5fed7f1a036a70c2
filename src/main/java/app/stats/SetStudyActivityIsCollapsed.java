/*
 * State action that carries a single collapsed flag. Two instances are equal exactly when their
 * flags match, and the hash and text are derived from that flag.
 */
package app.stats;

public final class SetStudyActivityIsCollapsed extends StateAction {
    public final boolean isCollapsed;

    public SetStudyActivityIsCollapsed(final boolean isCollapsed) {
        this.isCollapsed = isCollapsed;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null, so equals(null) returns false.
        if (!(o instanceof SetStudyActivityIsCollapsed)) {
            return false;
        }
        final SetStudyActivityIsCollapsed action = (SetStudyActivityIsCollapsed) o;
        return isCollapsed == action.isCollapsed;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(isCollapsed);
    }

    @Override
    public String toString() {
        // Produces text such as SetStudyActivityIsCollapsed(isCollapsed=true).
        return "SetStudyActivityIsCollapsed(isCollapsed="
               + isCollapsed
               + ")";
    }
}
