package takequiz

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.UserExamMetadata
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import questiongrid.QuestionGridTab

/**
 * The take-quiz binder's stateless stream steps: each turns a tap or an account update, with the
 * latest state where it needs one, into the action TakeQuizViewModel.reduce applies.
 */
object TakeQuizFunctions {
  /** Premium access of the account. */
  @JvmField val premiumStatusEvent = Function<Boolean, QuizAction> { SetHasPremiumAccess(it) }

  /** The selected exam's metadata. */
  @JvmField val examUpdateEvent = Function<ExamMetadata, QuizAction> { SetExamMetadata(it) }

  /** The user's exam data: its flagged questions. */
  @JvmField val quizUpdateEvent = Function<UserExamMetadata, QuizAction> {
    SetFlaggedQuestionSerials(it.flaggedQuestionSerials.orEmpty())
  }

  /** A tab of the question grid sheet. */
  @JvmField val tabSelectedEvent = Function<Any, QuizAction> { SetSelectedQuestionGridTab(it as QuestionGridTab) }

  /** The previous and next buttons: the question index they lead to. */
  @JvmField val previousCombiner = BiFunction<Any, TakeQuizState, Any> { _, state -> state.quiz.selectedQuestionIndex - 1 }
  @JvmField val nextCombiner = BiFunction<Any, TakeQuizState, Any> { _, state -> state.quiz.selectedQuestionIndex + 1 }

  /** A question index (previous, next or a grid cell) opens that question; one out of range opens nothing new. */
  @JvmField val questionChangeCombiner = BiFunction<Any, TakeQuizState, QuizAction> { index, state ->
    val quiz = state.quiz
    SetQuiz(quiz.copy(selectedQuestionIndex = (index as Int).coerceIn(0, maxOf(quiz.questionSerials.size - 1, 0))))
  }

  /** The exit button asks to leave, which the view model turns into a quit dialog or navigation. */
  @JvmField val exitCombiner = BiFunction<Any, TakeQuizState, QuizAction> { _, _ -> SetTapEvent(BackTapped) }

  /** The all-questions button opens the question grid. */
  @JvmField val allQuestionsCombiner = BiFunction<Any, TakeQuizState, QuizAction> { _, _ -> SetTapEvent(OpenQuestionGrid) }

  /** The show-passage tap toggles the passage of the question with that serial. */
  @JvmField val passageCombiner = BiFunction<Any, TakeQuizState, QuizAction> { serial, state ->
    SetShowPassage(serial as String, !(state.showPassageByQuestionSerial[serial] ?: false))
  }

  /** The timer ticks only while the questions are loaded and the quiz is neither submitted nor on a break. */
  @JvmField val timerFilter = Predicate<TakeQuizState> {
    it.takeQuizLoadingState is TakeQuizLoaded && !it.hasSubmittedQuiz && !it.quiz.isOnBreak
  }
}
