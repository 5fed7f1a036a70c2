/*
 * Holds four lists of quiz rows named all, correct, incorrect and flagged, stored as given without
 * copying. equals compares them in that field order and matches only when all four lists are equal
 * element by element. A null list makes equals and hashCode throw NullPointerException, while
 * toString prints it as null.
 */
package quiz.results;

import java.util.ArrayList;

public final class QuizQuestionRowGroups {
    public final ArrayList all;
    public final ArrayList correct;
    public final ArrayList incorrect;
    public final ArrayList flagged;

    public QuizQuestionRowGroups(ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.all = arrayList;
        this.correct = arrayList2;
        this.incorrect = arrayList3;
        this.flagged = arrayList4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QuizQuestionRowGroups)) {
            return false;
        }
        QuizQuestionRowGroups quizQuestionRowGroups = (QuizQuestionRowGroups) obj;
        if (!this.all.equals(quizQuestionRowGroups.all) || !this.correct.equals(quizQuestionRowGroups.correct) || !this.incorrect.equals(quizQuestionRowGroups.incorrect) || !this.flagged.equals(quizQuestionRowGroups.flagged)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((all * 31 + correct) * 31 + incorrect) * 31 + flagged with int wraparound.
        // With four empty lists, each hashing to 1, this gives 32, then 993, then 30784.
        return this.flagged.hashCode() + ((this.incorrect.hashCode() + ((this.correct.hashCode() + (this.all.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "QuizQuestionRowGroups(all=" + this.all + ", correct=" + this.correct + ", incorrect=" + this.incorrect + ", flagged=" + this.flagged + ")";
    }
}
