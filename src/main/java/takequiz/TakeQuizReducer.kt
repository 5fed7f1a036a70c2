/*
 * Turns an incoming stream value plus the current TakeQuizState into an action for the take-quiz
 * view model. The two-argument apply casts its first argument to match the configured type, so
 * each instance must be paired with the matching stream. The one-argument apply ignores its Long
 * and returns the view model's current state. Keyword taps are logged through
 * SessionHolder.amplitude and answer feedback goes to viewModel.events, while state changes come
 * back as SetKeywordDefinitionData or SetQuiz.
 */
package takequiz

import analytics.StudyMode
import app.tracking.SessionHolder
import com.amplitude.core.events.BaseEvent as AnalyticsEvent
import com.cyriro.android.api.common.Answer
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import java.util.Locale
import app.model.QuestionType
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import takequiz.TakeQuizState as State

/**
 * Stream callbacks of the take-quiz screen; [type] selects the callback:
 * 0 reduces an action, 1 handles a keyword tap, any other value toggles a choice.
 */
internal class TakeQuizReducer(
    private val viewModel: TakeQuizViewModel,
    private val type: Int,
) : BiFunction<Any, State, Any>,
    Function<Long, State> {

  /**
   * Returns Any because the branches produce different action types; a t1 of the wrong type for
   * the configured branch fails with ClassCastException.
   */
  override fun apply(
      t1: Any,
      t2: State,
  ): Any =
      when (type) {
        0 -> viewModel.reduce(t1 as QuizAction, t2)

        1 -> {
          val tapEvent = t1 as KeywordTapEvent
          val state = t2
          // Matches the tapped keyword case-insensitively against the selected question's
          // definitions; an out-of-range index or no match yields null, which is emitted as
          // SetKeywordDefinitionData(null).
          val definition = state.questionItems
              .getOrNull(state.quiz.selectedQuestionIndex)
              ?.keywordDefinitions
              ?.find { it.keyword.equals(tapEvent.selectedKeywordText, ignoreCase = true) }
          val data = if (definition == null) {
            null
          } else {
            // Review mode logs the fixed code 10000; otherwise the QuizMode ordinal is logged, so
            // reordering that enum changes the logged values.
            val quizModeCode = when {
              state.params.reviewMode -> 10000
              else -> state.quiz.mode.ordinal
            }
            val studyMode = when {
              state.params.reviewMode -> StudyMode.REVIEW
              else -> StudyMode.ACTIVE_QUIZ
            }
            val examMetadata = viewModel.analytics.identity.selectedExamData.selectedExam
            // The analytics event is sent only when an exam is selected, but the definition data
            // is returned either way.
            if (examMetadata != null) {
              // Locale.ROOT keeps the logged GUID independent of the device locale.
              val examGuid = examMetadata.compositeKey.examGuid.uppercase(Locale.ROOT)
              val event = AnalyticsEvent()
              event.eventType = "Keyword Definition Viewed"
              event.eventProperties = mapOf(
                  "bundleId" to "gAlCkoUVLl",
                  "client" to "Android",
                  "definitionKeyword" to definition.keyword,
                  "examGuid" to examGuid,
                  "location" to tapEvent.location.name,
                  "quizMode" to quizModeCode,
                  "serial" to definition.serial,
                  "studyMode" to studyMode.value,
              )
              SessionHolder.amplitude.track(event)
            }
            KeywordDefinitionData(tapEvent = tapEvent, keywordDefinition = definition)
          }
          SetKeywordDefinitionData(data)
        }

        else -> {
          val choiceId = t1 as String
          val state = t2
          val quiz = state.quiz
          val questionItem = state.questionItems.getOrNull(quiz.selectedQuestionIndex)
          val question = questionItem?.question

          // In review mode, or when no question exists at the selected index, the quiz is
          // re-emitted unchanged.
          if (state.params.reviewMode || question == null) {
            SetQuiz(quiz)
          } else {
            // Auto-submit applies only to multiple choice with automatic submission, answers shown
            // as the user goes, and a quiz that is not QOTD.
            val shouldAutoSubmit = question.type == QuestionType.MULTIPLE_CHOICE &&
                quiz.submitAnswersMode == SyncMode.AUTOMATIC &&
                quiz.showAnswersMode == StepMode.AS_I_GO &&
                quiz.mode != QuizMode.QOTD
            val newQuiz = quiz.copy()

            // Example: toggling b in {a, b} gives {a}; toggling c gives {a, b, c}.
            val toggle = { set: Set<String>, newChoice: String ->
              if (set.contains(newChoice)) {
                set - newChoice
              } else {
                set + newChoice
              }
            }
            // Replaces whichever choice of the group is already selected with newChoice; the !!
            // holds because the matrix branch passes only a group containing a selected choice.
            val swap = { set: Set<String>, choices: Iterable<String>, newChoice: String ->
              set.toMutableSet().apply {
                remove(choices.find { contains(it) }!!)
                add(newChoice)
              }
            }

            val questionSerial = question.serial
            val answer = newQuiz.answers.firstOrNull { it.questionSerial == questionSerial }
            val selectedChoices = answer?.selectedChoices ?: emptySet()
            // The selection changes only while the quiz has no objectId and this question is not
            // finalized; otherwise the stored selection is just re-graded.
            val shouldFinalize =
              newQuiz.objectId == null && !newQuiz.finalizedQuestionSerials.contains(questionSerial)
            val isCorrect: Boolean
            if (shouldFinalize) {
              val newSelectedChoices = when (question.type) {
                // Multiple choice and true/false replace the selection, so tapping the same choice
                // again keeps it selected.
                QuestionType.MULTIPLE_CHOICE, QuestionType.TRUE_FALSE -> setOf(choiceId)
                QuestionType.MULTIPLE_RESPONSE -> toggle(selectedChoices, choiceId)
                // With layout rows [r1a, r1b] and [r2a, r2b] and {r1a} selected, tapping r1b swaps
                // to {r1b}, while tapping r2a finds no row holding both a selection and r2a, so it
                // toggles to {r1a, r2a}.
                QuestionType.MATRIX, QuestionType.MATRIX_CHECKBOX, QuestionType.MATRIX_RADIO_BUTTON -> {
                  val group = question.matrixChoiceLayout
                      ?.find { it.any { selectedChoices.contains(it) } && it.contains(choiceId) }
                  if (group.isNullOrEmpty()) {
                    toggle(selectedChoices, choiceId)
                  } else {
                    swap(selectedChoices, group, choiceId)
                  }
                }
                else -> throw IllegalArgumentException("Unknown question type")
              }
              isCorrect = question.isCorrectFor(newSelectedChoices)
              val newAnswer = Answer(isCorrect, newSelectedChoices, questionSerial)

              // The previous answer for this serial is replaced rather than duplicated.
              if (answer != null) {
                newQuiz.answers = newQuiz.answers - answer
              }
              newQuiz.answers = newQuiz.answers + newAnswer
              newQuiz.toggleCrossedOutChoice(questionSerial, choiceId, false)
            } else {
              isCorrect = question.isCorrectFor(selectedChoices)
            }

            // Feedback uses isCorrect from whichever branch ran above, and its second argument is
            // always false here.
            if (shouldAutoSubmit) {
              newQuiz.finalizeQuestion(questionSerial)
              viewModel.events.accept(AnswerFeedback(isCorrect, false))
            }

            SetQuiz(newQuiz)
          }
        }
      }

  /**
   * Samples the view model's state on each emission, whatever the Long value.
   */
  override fun apply(t: Long): State = viewModel.currentState()
}
