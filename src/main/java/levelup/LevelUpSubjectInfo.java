/*
 * Immutable-reference bundle of a subject, its progress and its completion states. A derived
 * allCompleted flag is computed once in the constructor, and equality and hashing are value-based
 * over the three inputs.
 */
package levelup;


import com.cyriro.android.api.common.LevelUpProgress;
import com.cyriro.android.api.common.SubjectWithLevels;

import java.util.ArrayList;

/**
 * A {@link SubjectWithLevels} with its {@link LevelUpProgress} and completion states.
 */
public final class LevelUpSubjectInfo {
    public final SubjectWithLevels subjectWithLevels;
    public final LevelUpProgress progress;
    /**
     * Stored by reference, so later changes to the list do not update allCompleted. It must be
     * non-null, because the constructor calls isEmpty on it.
     */
    public final ArrayList<CompletionState> completionStates;
    public final boolean allCompleted;

    public LevelUpSubjectInfo(
            SubjectWithLevels subjectWithLevels,
            LevelUpProgress progress,
            ArrayList<CompletionState> completionStates
    ) {
        this.subjectWithLevels = subjectWithLevels;
        this.progress = progress;
        this.completionStates = completionStates;
        // true only when there are states and every one of them is complete
        boolean completed = !completionStates.isEmpty();
        // Stops at the first state that is not a CompleteState. For example, [Complete, Complete]
        // gives true, [Complete, other] gives false, and [] stays false.
        for (CompletionState state : completionStates) {
            if (!(state instanceof CompleteState)) {
                completed = false;
                break;
            }
        }
        this.allCompleted = completed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof LevelUpSubjectInfo)) return false;

        LevelUpSubjectInfo info = (LevelUpSubjectInfo) obj;
        // allCompleted is left out because it follows from completionStates.
        return subjectWithLevels.equals(info.subjectWithLevels) &&
                progress.equals(info.progress) &&
                completionStates.equals(info.completionStates);
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination over the same three fields that equals compares.
        int result = subjectWithLevels.hashCode();
        result = 31 * result + progress.hashCode();
        result = 31 * result + completionStates.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "LevelUpSubjectInfo(" +
                "subjectWithLevels=" + subjectWithLevels +
                ", progress=" + progress +
                ", completionStates=" + completionStates +
                ')';
    }
}
