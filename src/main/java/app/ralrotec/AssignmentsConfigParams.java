/*
 * Sheet configuration carrying the isDeepLink flag; the controller matches it by type and copies
 * the flag into the assignments sheet's arguments.
 */
package app.ralrotec;


public final class AssignmentsConfigParams extends navigation.NavControllerFinder {

    public final boolean isDeepLink;

    public AssignmentsConfigParams(boolean isDeepLink) {
        super(16);
        this.isDeepLink = isDeepLink;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal only to another AssignmentsConfigParams with the same flag; the same object is
        // equal without further checks.
        if (this != obj) {
            return (obj instanceof AssignmentsConfigParams) && isDeepLink == ((AssignmentsConfigParams) obj).isDeepLink;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isDeepLink);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("AssignmentsConfigParams(isDeepLink=");
        return stringBuilder.append(isDeepLink).append(")").toString();
    }
}
