/*
 * Immutable action that carries one assignmentsEnabled flag. Equality and hashing use only that
 * flag, so two instances with the same value are equal.
 */
package app.home;


public final class SetAssignmentsEnabled extends UiAction {
    public final boolean assignmentsEnabled;

    public SetAssignmentsEnabled(boolean assignmentsEnabled) {
        this.assignmentsEnabled = assignmentsEnabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetAssignmentsEnabled)) {
            return false;
        }
        return this.assignmentsEnabled == ((SetAssignmentsEnabled) obj).assignmentsEnabled;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.assignmentsEnabled);
    }

    public final String toString() {
        return new StringBuilder("SetAssignmentsEnabled(assignmentsEnabled=").append(this.assignmentsEnabled).append(")").toString();
    }
}
