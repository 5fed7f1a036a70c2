/*
 * Sorts an exam's question serials into five groups for the chosen subjects, drawing on the
 * datastore's question map and saved quizzes. buildQuestionSerials first collects the serials of
 * the subjects; each helper then checks the saved answers against that list.
 */
package app.sync

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.Subject

class QuestionSelector(private val datastore: AccountManager) {
    /**
     * Flagged serials outside the chosen subjects are dropped, and the flagged list is empty when
     * there is no user exam metadata.
     */
    fun buildQuestionSerials(subjects: List<Subject>): QuestionSerialsGroups {
        val questionSerials = questionsForSubjects(subjects)
        return QuestionSerialsGroups(
            allQuestions = questionSerials,
            newQuestions = unansweredQuestionIds(questionSerials),
            answeredQuestions = collectAnsweredIds(questionSerials),
            missedQuestions = missedQuestionIds(questionSerials),
            flaggedQuestions =
                datastore.userExamMetadata
                    ?.flaggedQuestionSerials
                    ?.filter { it in questionSerials }
                    ?: emptyList()
        )
    }

    /**
     * Keeps the input order and calls collectAnsweredIds again, so the saved answers are scanned
     * once more.
     */
    fun unansweredQuestionIds(questionIds: ArrayList<String>): ArrayList<String> {
        val answeredIds = collectAnsweredIds(questionIds)
        return questionIds.filterNot { it in answeredIds }.toCollection(ArrayList())
    }

    /**
     * A serial answered in several quizzes appears once, in the order it is first met in the saved
     * quizzes rather than the input order.
     */
    fun collectAnsweredIds(questionIds: ArrayList<String>): ArrayList<String> {
        return datastore.savedQuestions
            .flatMap(Quiz::answers)
            .filter { it.questionSerial in questionIds }
            .distinctBy(Answer::questionSerial)
            .map(Answer::questionSerial)
            .toCollection(ArrayList(10))
    }

    /**
     * Subjects are matched by name only.
     */
    fun questionsForSubjects(subjects: List<Subject>): ArrayList<String> {
        return datastore.getExamQuestionMap().values
            .filter { test -> subjects.any { it.name == test.subject.name } }
            .map { it.serial }
            .toCollection(ArrayList(10))
    }

    /**
     * A question counts as missed if any saved answer to it is wrong, even a later right answer;
     * so it can also be in the answered group.
     */
    fun missedQuestionIds(questionIds: ArrayList<String>): List<String> {
        return datastore.savedQuestions
            .asSequence()
            .flatMap { it.answers }
            .filterNot { it.isCorrect }
            .map { it.questionSerial }
            .filter { it in questionIds }
            .distinct()
            .toList()
    }
}
