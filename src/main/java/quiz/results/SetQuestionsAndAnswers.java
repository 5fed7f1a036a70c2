/*
 * Quiz action carrying one list. equals and hashCode delegate to it, so two actions match when
 * their lists hold equal elements in the same order. The field keeps the caller's reference, so
 * later changes to that list change this action's equality and hash. A null list makes equals and
 * hashCode throw NullPointerException.
 */
package quiz.results;

import java.util.ArrayList;

public final class SetQuestionsAndAnswers extends QuizAction {
    public final ArrayList questionsAndAnswers;

    public SetQuestionsAndAnswers(ArrayList arrayList) {
        this.questionsAndAnswers = arrayList;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetQuestionsAndAnswers)) {
            return false;
        }
        if (this.questionsAndAnswers.equals(((SetQuestionsAndAnswers) obj).questionsAndAnswers)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.questionsAndAnswers.hashCode();
    }

    @Override
    public final String toString() {
        return "SetQuestionsAndAnswers(questionsAndAnswers=" + this.questionsAndAnswers + ")";
    }
}
