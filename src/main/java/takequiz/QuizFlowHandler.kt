/*
 * Drives quiz progress for the take-quiz screen: it finalizes answered questions, looks up
 * level-up progress, and advances the quiz clock. The two-argument `apply` finalizes a question
 * whatever `kind` is. The one-argument `apply` resolves level-up progress for `kind` 1, and for
 * other kinds it adds a second to the quiz duration and flags a passed assignment due date. Each
 * result is a `SetQuiz` or `SetLevelUpProgress` event, or a state already reduced by the
 * presenter, and `accept` writes a state back through the presenter.
 */
package takequiz

import app.tracking.SessionHolder
import com.amplitude.core.events.BaseEvent as TrackedEvent
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Locale
import app.model.QuizMode
import app.ui.rx.TextUtils2
import takequiz.TakeQuizState as QuizState

// kind selects which of the handler bodies runs for apply(value).
class QuizFlowHandler(
    val presenter: TakeQuizViewModel,
    val kind: Int
) : BiFunction<String, QuizState, Any>, Function<Any, Any>, Consumer<Any> {

    /**
     * `kind` is not checked here. The quiz comes back unchanged in review mode, when no answer
     * exists for the serial, when the answer has no selected choices, or when the question is
     * already finalized. That makes repeat calls for one serial harmless.
     */
    override fun apply(questionSerial: String, state: QuizState): Any {
        val quiz = state.quiz
        val answer = quiz.answers.firstOrNull { it.questionSerial == questionSerial }
        if (state.params.reviewMode || answer == null || answer.selectedChoices.isEmpty() ||
            quiz.finalizedQuestionSerials.contains(questionSerial)
        ) {
            return SetQuiz(quiz)
        }

        // `finalizeQuestion` is applied to a copy, not to the `state.quiz` instance.
        val newQuiz = quiz.copy()
        newQuiz.finalizeQuestion(questionSerial)
        // The `ResetQuestion` event is pushed to `presenter.events` before the updated quiz is
        // returned.
        presenter.events.accept(ResetQuestion(answer.questionSerial, false))
        return SetQuiz(newQuiz)
    }

    override fun apply(value: Any): Any {
        when (kind) {
            1 -> {
                // This branch needs a `UserExamMetadata` value. Any other type throws on the cast.
                val userExamMetadata = value as UserExamMetadata
                val state = presenter.currentState()
                val quiz = presenter.currentState().quiz
                val subjectId = quiz.levelSubjectId
                // Progress already in state is kept. A lookup only happens in `LEVEL_UP` mode,
                // with a subject id or name present and no progress yet. Otherwise the existing
                // value, possibly null, is returned.
                var progress = state.levelUpProgress
                if (quiz.mode === QuizMode.LEVEL_UP) {
                    val subjectName = quiz.levelSubjectName
                    if ((subjectId != null || subjectName != null) && progress == null) {
                        progress = userExamMetadata.findLevelUpProgress(subjectId, subjectName)
                    }
                }
                return SetLevelUpProgress(progress)
            }

            else -> {
                // Other kinds take the whole quiz state. Each call adds one to `durationSeconds`,
                // for example 59 becomes 60.
                val state = value as QuizState
                val quiz = state.quiz
                val prebuiltQuiz = quiz.prebuiltQuiz
                val dueDate = prebuiltQuiz?.dueDate?.iso
                // With no prebuilt quiz or no due date, the quiz is never treated as past due.
                val pastDue = dueDate != null && presenter.currentDateTimeWrapper.now().isAfter(dueDate)
                // `isAssignmentExpired` is set from `pastDue` below, so the event fires on the
                // first past-due call and later calls skip it.
                if (pastDue && !quiz.isAssignmentExpired) {
                    val correct = state.countCorrect()
                    val total = quiz.questionSerials.size
                    // A prebuilt quiz without an id, or no prebuilt quiz, is reported with an
                    // empty `assignmentId`.
                    val prebuiltQuizId = prebuiltQuiz?.objectId ?: ""
                    val sessionState = presenter.analytics.identity
                    val user = sessionState.user
                    val examMetadata = sessionState.selectedExamData.selectedExam
                    if (user != null && examMetadata != null) {
                        val examGuid = examMetadata.compositeKey.examGuid.uppercase(Locale.ROOT)
                        val organizationId = user.currentOrganization?.objectId
                        val userHandle = TextUtils2.extractHandle(user.email)
                        val event = TrackedEvent()
                        event.eventType = "Assignment Due Date Passed"
                        event.eventProperties = mapOf<String, Any?>(
                            "assignmentId" to prebuiltQuizId,
                            "bundleId" to "gAlCkoUVLl",
                            "client" to "Android",
                            "clientAppId" to "com.example.android.ems",
                            "clientVersion" to "3.22.2",
                            "examGuid" to examGuid,
                            *(if (organizationId != null) arrayOf<Pair<String, Any?>>("organizationId" to organizationId) else emptyArray()),
                            "quizAnswerCount" to correct,
                            "quizPlatform" to "Android",
                            "quizTotalQuestionCount" to total,
                            "userDomain" to userHandle
                        )
                        SessionHolder.amplitude.track(event)
                    }
                }
                // The change goes through `presenter.reduce` against the passed state, and the
                // reduced state is returned instead of an event.
                return presenter.reduce(
                    SetQuiz(
                        quiz.copy(
                            durationSeconds = quiz.durationSeconds + 1L,
                            isAssignmentExpired = pastDue
                        )
                    ),
                    state
                )
            }
        }
    }

    /**
     * The value must be a `TakeQuizState`, otherwise the cast throws.
     */
    override fun accept(state: Any) {
        presenter.setState(state as QuizState)
    }
}
