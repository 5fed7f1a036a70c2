/*
 * Reduces quiz-results actions into new State values and builds the question-answer list for the
 * current quiz. The two-argument apply returns a copy of the state with one field replaced per
 * action type, and returns unrecognised actions unchanged. The three-argument apply reads the quiz
 * from the store's current state and resolves each answer's question from the store's datastore.
 * It wraps the resulting pairs in a SetQuestionsAndAnswers action, which the reducer then copies
 * into the state.
 */
package quiz.results

import quiz.results.QuizAction as Action

import app.model.QuestionAndAnswer as QuestionAnswerPair
import app.model.QuizMode
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserExamMetadata
import java.util.Optional
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3

class QuizResultsReducer(private val store: QuizResultsViewModel) :
    BiFunction<Action, State, State>,
    Function3<Optional<Question>, UserExamMetadata, Boolean, SetQuestionsAndAnswers> {
    override fun apply(action: Action, state: State): State {
        return when(action) {
            is SetGlobalQuestionMetrics -> {
                state.copy(globalQuestionMetrics = action.metrics)
            }
            is SetCommunityCardVisible -> {
                // Sets the flag to false, whatever the action holds.
                state.copy(isCommunityCardVisible = false)
            }
            is SetQuestionsAndAnswers -> {
                // The element type is not checked here because of erasure, so a wrong element
                // fails only when it is read.
                @Suppress("UNCHECKED_CAST")
                state.copy(questionsAndAnswers = action.questionsAndAnswers as List<QuestionAnswerPair>)
            }
            is SetTapEvent -> {
                state.copy(tapEvent = action.event)
            }
            is SetHasPremiumAccess -> {
                state.copy(hasPremiumAccess = action.hasPremiumAccess)
            }
            is SetShowReferralCard -> {
                state.copy(showReferralCard = false)
            }
            else -> state
        }
    }

    // Pairs every answer of the quiz with its question; answers without a known question are dropped
    override fun apply(qotd: Optional<Question>, userExamMetadata: UserExamMetadata, hasPremiumAccess: Boolean): SetQuestionsAndAnswers {
        val quiz = store.currentState().quiz
        val questionsAndAnswers = quiz.answers.mapNotNull { a -> answer(quiz, a, qotd, userExamMetadata, hasPremiumAccess) }
        return SetQuestionsAndAnswers(ArrayList(questionsAndAnswers))
    }

    private fun answer(quiz: Quiz, answer: Answer, qotd: Optional<Question>, userExamMetadata: UserExamMetadata, hasPremiumAccess: Boolean): QuestionAnswerPair? {
        // Mock-exam quizzes look only in the special questions listed by the matching mock exam,
        // and other modes use the standard question map. Any null link falls back to an empty map,
        // which drops the answer.
        val questionsById = if (quiz.mode === QuizMode.MOCK_EXAM) {
            val draleLorId = quiz.draleLor?.objectId
            if (draleLorId != null) {
                val draleLor = store.datastore.examDataStore.selectedExam?.mockExams?.firstOrNull { e -> e.objectId == draleLorId }
                if (draleLor != null) {
                    store.datastore.examQuestions?.specialQuestionsById?.filter { entry -> draleLor.questionSerials.contains(entry.key) }
                } else null
            } else null
        } else {
            store.datastore.examQuestions?.standardQuestionsById
        } ?: mapOf()
        val question = questionsById[answer.questionSerial] ?: return null
        // A null flagged list counts as not flagged.
        val isFlagged = userExamMetadata.flaggedQuestionSerials?.contains(question.serial) ?: false
        val qotd = qotd.orElse(null)
        // The upsell shows only for a paid question when premium access is missing and the
        // question is not the question of the day; e.g. a paid question whose serial matches the
        // qotd shows none.
        val showUpsell = !hasPremiumAccess && question.isPaid && qotd?.serial != question.serial

        return QuestionAnswerPair(question, answer, isFlagged, showUpsell)
    }
}
