package app.scores

import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question

/**
 * Builds the subject scores of a quiz from its questions and the answers given, pairwise by
 * position.
 */
class QuizSummaryBuilder {
    fun build(questions: List<Question>, answers: List<Answer>): SubjectScoresViewState {
        val scores = LinkedHashMap<String, IntArray>()
        questions.zip(answers).forEach { (question, answer) ->
            val counts = scores.getOrPut(question.subject.name) { IntArray(2) }
            if (answer.isCorrect) counts[0]++
            counts[1]++
        }
        return SubjectScoresViewState(scores.map { (name, counts) -> SubjectScoresViewState.SubjectScore(name, counts[0], counts[1]) })
    }
}
