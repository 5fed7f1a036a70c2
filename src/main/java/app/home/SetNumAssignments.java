/*
 * Immutable action that carries an assignment count. Equality compares the int, and the hash is
 * the count itself through Integer.hashCode, so 5 hashes to 5.
 */
package app.home;


public final class SetNumAssignments extends UiAction {
    public final int numAssignments;

    public SetNumAssignments(int numAssignments) {
        this.numAssignments = numAssignments;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetNumAssignments)) {
            return false;
        }
        return this.numAssignments == ((SetNumAssignments) obj).numAssignments;
    }

    public final int hashCode() {
        return Integer.hashCode(this.numAssignments);
    }

    public final String toString() {
        return new StringBuilder("SetNumAssignments(numAssignments=").append(this.numAssignments).append(")").toString();
    }
}
