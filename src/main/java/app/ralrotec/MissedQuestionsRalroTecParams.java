/*
 * Configuration with no data whose instances all equal one another under one constant hash,
 * letting the controller match the shared instance by equals and open
 * ConfigureMissedQuestionsQuizFragment.
 */
package app.ralrotec;

public final class MissedQuestionsRalroTecParams extends navigation.NavControllerFinder {
    public static final MissedQuestionsRalroTecParams instance = new MissedQuestionsRalroTecParams(16);

    public MissedQuestionsRalroTecParams(int i) {
        super(i);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MissedQuestionsRalroTecParams;
    }

    public final int hashCode() {
        return 1027033551;
    }

    public final String toString() {
        return "MissedQuestionsRalroTecParams";
    }
}
