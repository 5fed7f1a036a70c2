/*
 * Models a Command with no fields and a shared instance. Any two instances compare as equal.
 */
package quiz.missed;

public final class ShowChoosePlanSheet extends Command {
    public static final ShowChoosePlanSheet instance = new ShowChoosePlanSheet();

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowChoosePlanSheet)) {
            return false;
        }
        return true;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // A fixed hash keeps hashCode consistent with equals, since all instances are equal.
        return -532202677;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ShowChoosePlanSheet";
    }
}
