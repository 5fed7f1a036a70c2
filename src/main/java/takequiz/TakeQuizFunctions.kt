package takequiz

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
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

  /** The current question's index: the view state is drawn again whenever it changes. */
  @JvmField val navigationState = Function<TakeQuizState, Int> { it.quiz.selectedQuestionIndex }

  /** Pairs the view state with the navigation state; the view state alone is drawn. */
  @JvmField val combineWithNavigation = BiFunction<TakeQuizViewState, Int, TakeQuizViewState> { viewState, _ -> viewState }

  /** A page change of the question pager closes the keyword definition sheet. */
  @JvmField val pageChangeEvent = Function<Any, TakeQuizEvent> { ResetState }

  /** A tap of the submit button, handed on as the submit tap TakeQuizHandler 2 takes. */
  @JvmField val submitButtonEvent = Function<Any, Any> { Unit }

  /** Only the buttons of the take-quiz dialogs (the ids QuizDialogHandler 0 knows) reach the screen. */
  @JvmField val dialogButtonFilter = Predicate<Int> {
    it in setOf(2131361972, 2131362426, 2131362592, 2131362594, 2131362797, 2131362425, 2131362593, 2131362795, 2131362796)
  }

  /** A tap of the dialogs and sheets, held in the state until it is handled. */
  @JvmField val dialogEvent = Function<TakeQuizEvent, QuizAction> { SetTapEvent(it) }

  /** Today's question of the day. */
  @JvmField val settingsEvent = Function<Question, QuizAction> { SetQotd(it) }

  /** Swiping an answer left goes to the next question, right to the previous one. */
  @JvmField val swipeLeftEvent = Function<Any, Int> { 1 }
  @JvmField val swipeRightEvent = Function<Any, Int> { -1 }

  /** The swipe's step from the current question opens the question it leads to (as questionChangeCombiner). */
  @JvmField val swipeCombiner = BiFunction<Int, TakeQuizState, Any> { step, state ->
    questionChangeCombiner.apply(state.quiz.selectedQuestionIndex + step, state)
  }

  /** A failed question load. */
  @JvmField val loadFailedEvent = Function<Throwable, Any> { QuestionsLoadFailed }

  /** The loading state of the questions. */
  @JvmField val RESULT_MAPPER = Function<Any, QuizAction> { SetLoadingState(it as TakeQuizLoadingState) }
}
