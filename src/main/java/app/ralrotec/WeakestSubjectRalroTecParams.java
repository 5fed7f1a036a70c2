/*
 * Configuration with no data whose instances are all equal under one constant hash, so the
 * controller's equals test against the shared instance opens ConfigureWeakestSubjectQuizFragment.
 */
package app.ralrotec;

public final class WeakestSubjectRalroTecParams extends navigation.NavControllerFinder {
    public static final WeakestSubjectRalroTecParams instance = new WeakestSubjectRalroTecParams(16);

    public WeakestSubjectRalroTecParams(int i) {
        super(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof WeakestSubjectRalroTecParams;
    }

    public final int hashCode() {
        return 946886235;
    }

    public final String toString() {
        return "WeakestSubjectRalroTecParams";
    }
}
