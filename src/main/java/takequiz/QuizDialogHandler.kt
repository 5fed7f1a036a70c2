/*
 * Handles quiz dialog and explanation input for the take-quiz screen by turning it into quiz
 * events, and maps timer ticks to a loading state. One class implements three RxJava interfaces,
 * and `kind` decides which branch of the two-argument `apply` runs. For `kind` 0 a tapped button
 * id becomes a dismiss, submit, resume or quit event. For any other `kind` a question serial
 * becomes a `SetShowExplanation` event. Quitting and first-time explanation opens are sent as
 * Amplitude events, and `accept` writes a finished state back through the presenter.
 */
package takequiz

import app.tracking.SessionHolder
import com.amplitude.core.events.BaseEvent as TrackedEvent
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Locale
import kotlin.math.roundToInt
import app.ui.rx.TextUtils2
import takequiz.TakeQuizState as QuizState

// kind selects which of the handler bodies runs for apply(value, state).
class QuizDialogHandler(
    val presenter: TakeQuizViewModel,
    val kind: Int
) : Consumer<Any>, Function<Long, Any>, BiFunction<Any, QuizState, Any> {

    /**
     * The tick value is ignored. The state is read from the presenter when the tick arrives, not
     * passed in.
     */
    override fun apply(tick: Long): Any {
        val state = presenter.currentState()
        val loadingState = state.takeQuizLoadingState
        // Questions still not loaded when the tick fires show as loading; any other loading state
        // passes through unchanged.
        return if (loadingState == QuestionsNotLoaded) QuestionsLoading else loadingState
    }

    /**
     * With `kind` 0 the value must be an `Int` button id. With any other `kind` it must be a
     * `String` question serial. Any other value type fails the cast with a `ClassCastException`.
     */
    override fun apply(value: Any, state: QuizState): Any {
        when (kind) {
            0 -> {
                val buttonId = value as Int
                // This fallback is what the submit-group buttons return when no answer is correct.
                var defaultAction: TakeQuizEvent = DismissDialog
                val quiz = state.quiz
                when (buttonId) {
                    2131361972, 2131362426, 2131362592, 2131362594, 2131362797 -> {
                        // Submitting needs at least one correct answer. With zero correct the
                        // dialog is only dismissed, and `finishQuiz` is not called.
                        if (state.countCorrect() > 0) {
                            defaultAction = DialogSubmitQuizTapped(
                                presenter.finishQuiz(quiz)
                            )
                        }
                    }
                    2131362425, 2131362593, 2131362795 -> defaultAction = ResumeQuiz
                    // Quit: the analytics event is optional, but the file deletion and the
                    // `QuitQuizTapped` result happen on every pass through this branch.
                    2131362796 -> {
                        val totalQuestions = quiz.questionSerials.size
                        val correctCount = state.countCorrect()
                        // Percentage is correct answers over all questions, rounded: 3 of 8 gives
                        // 37.5, which rounds to 38. With zero questions the percentage is 0.
                        val percentage = if (totalQuestions == 0) 0 else (correctCount.toFloat() / totalQuestions * 100.0f).roundToInt()
                        val modeId = quiz.mode.ordinal
                        val sessionState = presenter.analytics.identity
                        val user = sessionState.user
                        val examMetadata = sessionState.selectedExamData.selectedExam
                        // The event needs both a signed-in user and a selected exam. If either is
                        // missing, tracking is skipped but the quit still goes ahead.
                        if (user != null && examMetadata != null) {
                            // `Locale.ROOT` keeps the uppercased GUID the same on every device
                            // locale, so locale-specific case rules never change it.
                            val examGuid = examMetadata.compositeKey.examGuid.uppercase(Locale.ROOT)
                            val organizationId = user.currentOrganization?.objectId
                            val userHandle = TextUtils2.extractHandle(user.email)
                            val event = TrackedEvent()
                            event.eventType = "Quiz Quit"
                            // `organizationId` is spread in only when non-null. Otherwise an empty
                            // array adds no key at all, rather than a null value.
                            event.eventProperties = mapOf<String, Any?>(
                                "bundleId" to "gAlCkoUVLl",
                                "client" to "Android",
                                "clientAppId" to "com.example.android.ems",
                                "clientVersion" to "3.22.2",
                                "examGuid" to examGuid,
                                *(if (organizationId != null) arrayOf<Pair<String, Any?>>("organizationId" to organizationId) else emptyArray()),
                                "quizAnswerCount" to correctCount,
                                "quizMode" to modeId,
                                "quizPercentComplete" to percentage,
                                "quizPlatform" to "Android",
                                "quizTotalQuestionCount" to totalQuestions,
                                "userDomain" to userHandle
                            )
                            SessionHolder.amplitude.track(event)
                        }
                        // The saved quiz is dropped (and not saved again on leaving) and the quiz
                        // is left.
                        presenter.datastore.fileStorage.context.deleteFile("InProgressQuiz" + ".json")
                        presenter.isFirstLoad = false
                        defaultAction = QuitQuizTapped
                    }
                    else -> {
                        // Any id outside the three groups above throws. A new dialog button must
                        // be added to one of them.
                        throw IllegalStateException("Unknown button tapped in dialog: " + buttonId)
                    }
                }
                return defaultAction
            }

            else -> {
                val questionSerial = value as String
                // A serial with no entry in the map counts as hidden, because null is not equal to
                // true.
                val wasVisible = state.showExplanationByQuestionSerial[questionSerial] == true
                val shouldTrack = !wasVisible
                // Only a hidden-to-shown open is tracked, so tapping an explanation that is
                // already visible sends no second event. The same flag goes into
                // `SetShowExplanation`.
                if (!wasVisible) {
                    val isReviewMode = state.params.reviewMode
                    // Review mode is reported with a fixed quiz mode value
                    val modeId = if (isReviewMode) 10000 else state.quiz.mode.ordinal
                    val examMetadata = presenter.analytics.identity.selectedExamData.selectedExam
                    // With no selected exam the chain yields null, and the `examGuid` key is then
                    // left out of the properties below.
                    val examGuid = examMetadata?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
                    val event = TrackedEvent()
                    event.eventType = "Explanation Opened"
                    event.eventProperties = mapOf<String, Any?>(
                        "bundleId" to "gAlCkoUVLl",
                        *(if (examGuid != null) arrayOf<Pair<String, Any?>>("examGuid" to examGuid) else emptyArray()),
                        "isReviewMode" to isReviewMode,
                        "isSharedQotd" to false,
                        "platform" to "Android",
                        "quizMode" to modeId,
                        "quizPlatform" to "Android",
                        "serial" to questionSerial
                    )
                    SessionHolder.amplitude.track(event)
                }
                return SetShowExplanation(questionSerial, shouldTrack)
            }
        }
    }

    /**
     * The value must be a `TakeQuizState`. Anything else throws `ClassCastException` before
     * `setState` is reached.
     */
    override fun accept(state: Any) {
        presenter.setState(state as QuizState)
    }
}
