/*
 * Drives a quiz-taking screen: init seeds a TakeQuizState from the saved params and the logged-in
 * user, reduce folds each QuizAction into a new state copy, loadItem turns a state into the
 * TakeQuizViewState the screen renders, and handleItem picks the Navigation a state calls for,
 * mostly from its last tap event. loadItem and handleItem are BaseViewModel overrides. Until
 * SetLoadingState delivers TakeQuizLoaded, loadItem shows placeholder pages and disables most
 * footer buttons. finishQuiz builds the final copy of a quiz, deletes the saved in-progress file,
 * clears isFirstLoad and passes the copy to the submitter.
 */
package takequiz

import android.view.View

import androidx.lifecycle.SavedStateHandle

import app.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.util.AccessibleText
import app.common.CurrentDateTimeWrapper
import app.sync.AccountManager
import app.sync.ExamDataStore
import Ga.KeywordVote
import mapping.TakeQuizDependencies
import app.model.QuizMode
import app.model.SyncMode
import app.coroutine.QotdSource
import questiongrid.QuestionGridEmptyState
import questiongrid.QuestionGridItem
import questiongrid.QuestionGridSheetState
import questiongrid.QuestionGridTab
import analytics.AnalyticsTracker

import kotlin.math.abs

/**
 * Constructor parameters are held for the screen's lifetime; savedStateHandle must already hold
 * the "Params" entry and datastore must have a current user, or construction fails in init.
 */
class TakeQuizViewModel constructor(
  val savedStateHandle: SavedStateHandle,
  private val selectedExamData: ExamDataStore,
  private val dependencies: TakeQuizDependencies,
  private val inProgressQuizStore: QuizSubmitter,
  val datastore: AccountManager,
  private val qotdSource: QotdSource,
  val analytics: AnalyticsTracker,
  val currentDateTimeWrapper: CurrentDateTimeWrapper,
  val ioScheduler: io.reactivex.rxjava3.core.Scheduler,
) : BaseViewModel<TakeQuizState, Navigation, TakeQuizViewState>() {

  /**
   * Starts true and is set false only by finishQuiz here, which makes hasProgress false from then
   * on.
   */
  var isFirstLoad = true

  /**
   * Whether the quiz has an answer to keep: an untouched quiz is not saved on leaving, nor one
   * that was submitted or quit (both clear isFirstLoad).
   */
  val hasProgress: Boolean
    get() = isFirstLoad && currentState().quiz.answers.isNotEmpty()

  /**
   * PublishRelay hands each value only to observers subscribed at that moment and keeps no replay,
   * so subscribers that attach late miss earlier events.
   */
  private val eventRelay = com.jakewharton.rxrelay3.PublishRelay.create<Any>()
  val events = eventRelay
  /**
   * Same relay kind as eventRelay: no buffering or replay of commands.
   */
  private val commandRelay = com.jakewharton.rxrelay3.PublishRelay.create<Any>()
  val commands = commandRelay

  /** The screen's dialogs among its effects (TakeQuizBinder shows them). */
  val dialogEvents: io.reactivex.rxjava3.core.Observable<TakeQuizEffect>
    get() = effects.ofType(TakeQuizEffect::class.java)

  /** Where today's question of the day comes from (its updates). */
  val settings: QotdSource
    get() = qotdSource

  /**
   * Runs once per construction and sets the first state, so setState here comes before any reduce
   * or loadItem call.
   */
  init {
    // Missing params throw IllegalArgumentException, so the screen must always be opened with a
    // TakeQuizParams stored under "Params".
    val params = savedStateHandle.get<TakeQuizParams>("Params")
      ?: throw IllegalArgumentException(
        "Params must be provided to TakeQuizFragment.")
    // A null current user, or a user without an id, also throws, so no state ever exists without a
    // userId.
    val userId = datastore.currentUser?.userId
      ?: throw IllegalArgumentException(
        "You must be logged in to open TakeQuizFragment.")

    // In review mode the question list is rebuilt from the answers in answer order, so only
    // answered questions are paged through. For example, answers for serials 7 and 3 give
    // questionSerials [7, 3] whatever the quiz held before.
    val quiz = if (params.reviewMode) {
      val questionSerials = params.quiz.answers.map { it.questionSerial }
      params.quiz.copy(questionSerials = questionSerials)
    }
    else {
      params.quiz.copy()
    }

    // Logged on every construction, including re-creation of the view model.
    analytics.customerIo.trackEvent("Quiz Activity")

    // Nothing is loaded yet: no metadata, no passages or explanations open, no flags, tab ALL and
    // QuestionsNotLoaded, so loadItem first renders placeholders.
    setState(
      TakeQuizState(
        params = params,
        userId = userId,
        currentDate = currentDateTimeWrapper.currentDate(),
        quiz = quiz,
        examMetadata = null,
        draleLor = null,
        showPassageByQuestionSerial = emptyMap(),
        showExplanationByQuestionSerial = emptyMap(),
        flaggedQuestionSerials = emptyList(),
        hasViewedLastQuestion = false,
        tapEvent = NoTapEvent,
        showCommunityStats = false,
        hasPremiumAccess = false,
        selectedQuestionGridTab = QuestionGridTab.ALL,
        hasSubmittedQuiz = false,
        qotd = null,
        takeQuizLoadingState = QuestionsNotLoaded,
        motivationalMomentSerial = null,
        levelUpProgress = null,
        keywordDefinitionSheetData = null,
        isKeywordDefinitionSheetVisible = false,
        keywordDefinitionRatings = emptyMap(),
      )
    )
  }

  /**
   * Pure step from one state to the next: each branch returns a copy of state with only the fields
   * that action owns changed, and the when covers every QuizAction case, so adding one forces a
   * new branch.
   */
  fun reduce(
    action: QuizAction,
    state: TakeQuizState
  ): TakeQuizState {
    return when (action) {
      is SetQuiz -> {
        val quiz1 = state.quiz
        val quiz2 = action.quiz

        // Both counts come from countFinalizedAnswers, comparing the old quiz with the incoming
        // one.
        val questionSerial1 = quiz1.countFinalizedAnswers()
        val questionSerial2 = quiz2.countFinalizedAnswers()
        // True when the selected index did not change, meaning the quiz was updated in place
        // rather than paged.
        val isPreviousOrNext = quiz1.selectedQuestionIndex == quiz2.selectedQuestionIndex
        // Only LEVEL_UP quizzes outside review get a moment. It appears when the finalized count
        // reaches exactly 5 from below, e.g. 4 then 5 gives the last finalized serial. A later
        // update on the same index keeps it; moving to another index clears it, so it shows on one
        // page only.
        val motivationalMomentSerial =
          if (state.params.reviewMode || quiz2.mode != QuizMode.LEVEL_UP) {
            null
          }
          else if (questionSerial2 == 5 && questionSerial2 > questionSerial1) {
            quiz2.finalizedQuestionSerials.lastOrNull()
          }
          else if (isPreviousOrNext) {
            state.motivationalMomentSerial
          }
          else {
            null
          }

        // Sticky flag: once the selected index hits the last position of the old quiz's serial
        // list it stays true, feeding hasCompleted in loadItem.
        val hasViewedLastQuestion = state.hasViewedLastQuestion ||
          quiz2.selectedQuestionIndex == quiz1.questionSerials.size - 1

        state.copy(
          quiz = action.quiz,
          motivationalMomentSerial = motivationalMomentSerial,
          hasViewedLastQuestion = hasViewedLastQuestion,
        )
      }
      is SetShowPassage -> {
        // Map plus pair replaces any earlier entry for the same serial, so toggling writes the
        // latest choice.
        val passages =
          state.showPassageByQuestionSerial + (action.serial to action.show)
        state.copy(showPassageByQuestionSerial = passages)
      }
      is SetShowExplanation -> {
        val explanations =
          state.showExplanationByQuestionSerial + (action.serial to action.show)
        state.copy(showExplanationByQuestionSerial = explanations)
      }
      is SetFlaggedQuestionSerials -> {
        state.copy(flaggedQuestionSerials = action.serials)
      }
      is SetExamMetadata -> {
        // The exam entry is looked up by the quiz's draleLor objectId among mockExams; with no id,
        // or no match, draleLor becomes null.
        val draleLorId = state.quiz.draleLor?.objectId
        val draleLor = draleLorId?.let { id ->
          action.examMetadata.mockExams?.find { id == it.objectId }
        }
        state.copy(examMetadata = action.examMetadata, draleLor = draleLor)
      }
      is SetTapEvent -> when (val tapEvent = action.tapEvent) {
        is SubmitTapped -> state.copy(
          quiz = tapEvent.quiz,
          tapEvent = tapEvent,
          hasSubmittedQuiz = tapEvent.hasSubmittedQuiz
        )
        is DialogSubmitQuizTapped -> state.copy(
          quiz = tapEvent.quiz,
          tapEvent = tapEvent,
          hasSubmittedQuiz = true,
        )
        is OpenQuestionGrid -> state.copy(
          tapEvent = tapEvent,
          selectedQuestionGridTab = QuestionGridTab.ALL,
        )
        is ResetState -> state.copy(
          isKeywordDefinitionSheetVisible = false,
        )
        else -> state.copy(
          tapEvent = tapEvent,
        )
      }
      is SetShowCommunityStats -> state.copy(
        showCommunityStats = action.show,
      )
      is SetHasPremiumAccess -> state.copy(
        hasPremiumAccess = action.hasAccess,
      )
      is SetSelectedQuestionGridTab -> state.copy(
        selectedQuestionGridTab = action.tab,
      )
      is SetQotd -> state.copy(
        qotd = action.qotd,
      )
      is SetLoadingState -> {
        // On TakeQuizLoaded the quiz's serial order is replaced by the loaded items' order, so
        // pages, grid and indexes all follow the server list; other loading states keep the quiz
        // unchanged.
        val loadingState = action.state
        val quiz = if (loadingState is TakeQuizLoaded) {
          state.quiz.copy(
            questionSerials = loadingState.items.map { it.question.serial }
          )
        }
        else {
          state.quiz
        }
        state.copy(
          quiz = quiz,
          takeQuizLoadingState = loadingState,
        )
      }
      is SetLevelUpProgress -> state.copy(
        levelUpProgress = action.levelUpProgress,
      )
      is SetKeywordDefinitionData -> state.copy(
        keywordDefinitionSheetData = action.data,
        isKeywordDefinitionSheetVisible = action.data != null,
      )
      is SetKeywordDefinitionRatings -> state.copy(
        keywordDefinitionRatings = action.ratings,
      )
    }
  }

  /**
   * Builds the submitted quiz from a copy, keeping one answer per question serial in question
   * order, then stores counts and a creation time and submits it.
   */
  fun finishQuiz(quiz: Quiz): Quiz {
    val quizCopy = quiz.copy()

    // mapNotNull drops a serial whose lambda yields null, so non-exam modes may end with fewer
    // answers than questions.
    val answers = quiz.questionSerials.mapNotNull { serial ->
      val answer = quiz.answers.find { answer ->
        answer.questionSerial == serial
      }
      // Looks up the loaded question with this serial and asks isMatrixComplete over all answers;
      // a serial not among questionItems counts as false.
      val isCorrect = currentState().questionItems.find { item ->
        item.question.serial == serial
      }?.question?.isMatrixComplete(quiz.answers) == true

      (answer?.takeIf { isCorrect }
        ?: if (quiz.mode == QuizMode.MOCK_EXAM || quiz.mode == QuizMode.ASSIGNMENT) {
          Answer(
            isCorrect = false,
            selectedChoices = emptySet(),
            questionSerial = serial,
          )
        } else {
          null
        })?.also {
          // Only serials that end with an answer, kept or blank, are finalized on the copy.
          quizCopy.finalizeQuestion(serial)
        }
    }

    quizCopy.answers = answers
    // Both counts come from the answer list just built, so they add up to its size.
    quizCopy.correctCount = quizCopy.answers.count { it.isCorrect }
    quizCopy.incorrectCount = quizCopy.answers.count { !it.isCorrect }
    quizCopy.createdAt = currentDateTimeWrapper.now()

    // Removes the saved in-progress file before submitting, so a reopened app does not offer to
    // resume this quiz.
    datastore.fileStorage.context.deleteFile("InProgressQuiz" + ".json")
    // Clears the flag hasProgress depends on, so the finished quiz is not treated as progress to
    // keep.
    isFirstLoad = false

    inProgressQuizStore.submitQuiz(quizCopy, isRetry = false)
    return quizCopy
  }

  /**
   * Builds the whole view state from scratch for each state: header, question pages, submit and
   * footer buttons, question grid and keyword sheet. It reads datastore.questionMetrics and
   * dependencies.resources along the way.
   */
  override fun loadItem(state: TakeQuizState): TakeQuizViewState {
    val quiz = state.quiz
    val questionSerials = quiz.questionSerials
    // getOrNull keeps an index outside the list from throwing; currentSerial is then null and
    // every button that needs it is disabled.
    val currentSerial = questionSerials.getOrNull(quiz.selectedQuestionIndex)
    val takeQuizLoadingState = state.takeQuizLoadingState
    // Swiping forward needs loaded questions, a current question that is not the last, and time
    // left. With 10 serials and index 9 the index check fails.
    val canSwipe = takeQuizLoadingState is TakeQuizLoaded &&
      currentSerial != null &&
      questionSerials.indexOf(currentSerial) < questionSerials.size - 1 &&
      !quiz.isTimeExpired

    // QOTD always hides the page indicator, even in review mode. TIMED and MOCK_EXAM hide it only
    // outside review, other review quizzes remove it, and everything else shows it; && binds
    // before ||.
    val visibility = run {
      if (quiz.mode == QuizMode.QOTD ||
        (quiz.mode == QuizMode.TIMED || quiz.mode == QuizMode.MOCK_EXAM)
        && !state.params.reviewMode
      ) {
        View.INVISIBLE
      }
      else if (state.params.reviewMode) {
        View.GONE
      }
      else {
        View.VISIBLE
      }
    }

    // Only a loaded, non-review TIMED or MOCK_EXAM quiz gets a timer; every other case yields null
    // and no timer is shown.
    val timerState = if (takeQuizLoadingState is TakeQuizLoaded) {
      when {
        state.params.reviewMode -> null
        quiz.mode == QuizMode.TIMED || quiz.mode == QuizMode.MOCK_EXAM -> {
          // With a 30-minute limit and a 5-minute step, totalSeconds is 1800 and warningSeconds
          // 300; after 1600 seconds timeRemaining is 200, under the warning, so the error color
          // and ic_timer_off are used.
          val totalSeconds = quiz.timeLimitMinutes * 60L
          val timeRemaining = totalSeconds - quiz.durationSeconds
          val warningSeconds = quiz.timeLimitStepMinutes * 60L
          // The primary color shows while at least warningSeconds remain, or once remaining goes
          // negative if the quiz allows extra time.
          val timerColorId = if (timeRemaining < 0 && quiz.allowExtraTime ||
            timeRemaining >= warningSeconds
          ) {
            R.color.primary
          }
          else {
            R.color.error
          }
          val timerIconId =
            if (timerColorId == R.color.primary) R.drawable.ic_timer else R.drawable.ic_timer_off

          val progressText = when {
            quiz.mode == QuizMode.TIMED || quiz.mode == QuizMode.MOCK_EXAM -> run {
              // An expired quiz always shows zeros, so the signed branch below is reached only
              // while remaining time is negative but isTimeExpired is still false.
              if (quiz.isTimeExpired) {
                "0:00:00"
              }
              else {
                // Despite its name, timeSpent holds the seconds remaining, e.g. 3725 formats as
                // 1:02:05.
                val timeSpent =
                  totalSeconds - quiz.durationSeconds
                // Kotlin's / and % truncate toward zero and keep the dividend's sign, so abs gives
                // the magnitude. For -65, minutes is abs(-1) = 1 and seconds abs(-5) = 5, shown as
                // +0:01:05.
                val hours = abs(timeSpent / 3600).toInt()
                val minutes = abs(timeSpent / 60 % 60).toInt()
                val seconds = abs(timeSpent % 60).toInt()

                // Minutes and seconds are padded to two digits; hours are not.
                val formattedMinutes =
                  if (minutes > 9) minutes.toString() else "0$minutes"
                val formattedSeconds =
                  if (seconds > 9) seconds.toString() else "0$seconds"

                if (timeSpent < 0) {
                  "+$hours:$formattedMinutes:$formattedSeconds"
                }
                else {
                  "$hours:$formattedMinutes:$formattedSeconds"
                }
              }
            }
            else -> ""
          }

          TimerState(
            text = progressText,
            textColor = timerColorId,
            iconRes = timerIconId
          )
        }
        else -> null
      }
    }
    else {
      null
    }

    // Review toolbar for every review except QOTD. Index 2 of 10 questions shows "3 / 10", with a
    // spoken description built from the same two numbers.
    val reviewModeToolbarState =
      if (state.params.reviewMode && quiz.mode != QuizMode.QOTD) {
        val title = state.params.reviewModeTitle.orEmpty()
        val index = quiz.selectedQuestionIndex + 1
        val size = quiz.questionSerials.size
        ReviewModeToolbarState(
          titleText = title,
          questionNumberText = AccessibleText(
            text = "$index / $size",
            contentDescription = dependencies.resources.getString(
              R.string.take_quiz_review_mode_subtitle_description,
              index, size),
          )
        )
      }
      else {
        null
      }

    val state1 = HeaderState(
      pageIndicatorVisibility = visibility,
      reviewModeToolbarState = reviewModeToolbarState,
      timerState = timerState
    )

    val currentDate = state.currentDate

    // Loaded questions become one page each, numbered from 1; before that, placeholders stand in
    // with the loading or failed flag set.
    val items = when (takeQuizLoadingState) {
      is TakeQuizLoaded -> {
        takeQuizLoadingState.items.mapIndexed { index, item ->
          val answer = quiz.answers.find { it.questionSerial == item.question.serial }
          dependencies.itemFactory.createQuestionItem(
            isReviewMode = state.params.reviewMode,
            quiz = state.quiz,
            questionItem = item,
            questionOfTheDay = state.qotd,
            currentDate = currentDate,
            position = index + 1,
            pageSize = takeQuizLoadingState.items.size,
            answer = answer,
            showPassage = state.showPassageByQuestionSerial[item.question.serial] == true,
            showExplanation = state.showExplanationByQuestionSerial[item.question.serial] == true,
            // The exam metadata the server sends has no cross-exam stats flag: none are shown.
            showCrossExamStats = false,
            isFinalized = quiz.finalizedQuestionSerials.contains(item.question.serial),
            showCommunityStats = state.showCommunityStats,
            questionMetric = datastore.questionMetrics[item.question.serial],
            hasPremiumAccess = state.hasPremiumAccess,
            showNextArrow = canSwipe,
            motivationalMomentSerial = state.motivationalMomentSerial,
          )
        }
      }
      else -> {
        // Placeholder count follows the params' original mode: a mock exam uses its exam's serial
        // count, or 1 while draleLor is null.
        when (state.params.quiz.mode) {
          QuizMode.MOCK_EXAM -> {
            val pageCount = state.draleLor?.questionSerials?.size ?: 1
            val hasFailed = takeQuizLoadingState == QuestionsLoadFailed
            val isLoading = takeQuizLoadingState == QuestionsLoading
            listOf(
              dependencies.itemFactory.createPlaceholderItem(
                isReviewMode = state.params.reviewMode,
                quiz = state.quiz,
                currentDate = currentDate,
                position = 1,
                pageSize = pageCount,
                hasFailed = hasFailed,
                isLoading = isLoading,
              )
            )
          }
          // LEVEL_UP always shows a single placeholder of one page.
          QuizMode.LEVEL_UP -> {
            val hasFailed = takeQuizLoadingState == QuestionsLoadFailed
            val isLoading = takeQuizLoadingState == QuestionsLoading
            listOf(
              dependencies.itemFactory.createPlaceholderItem(
                isReviewMode = state.params.reviewMode,
                quiz = state.quiz,
                currentDate = currentDate,
                position = 1,
                pageSize = 1,
                hasFailed = hasFailed,
                isLoading = isLoading,
              )
            )
          }
          else -> {
            // Other modes show one placeholder per requested question; without a fetch request the
            // list is empty.
            state.params.fetchQuizQuestionsRequest
              ?.let { request ->
                (0 until request.questionCount).map { index ->
                  val hasFailed = takeQuizLoadingState == QuestionsLoadFailed
                  val isLoading = takeQuizLoadingState == QuestionsLoading
                  dependencies.itemFactory.createPlaceholderItem(
                    isReviewMode = state.params.reviewMode,
                    quiz = state.quiz,
                    currentDate = currentDate,
                    position = index + 1,
                    pageSize = request.questionCount,
                    hasFailed = hasFailed,
                    isLoading = isLoading,
                  )
                }
              }
              .orEmpty()
          }
        }
      }
    }

    val state2 = quiz.mode

    // && binds before ||, so the quiz counts as completed when the state is complete, when a
    // non-QOTD quiz has reached its last question, or when time expired.
    val hasCompleted = state.isComplete ||
      state2 != QuizMode.QOTD && state.hasViewedLastQuestion || quiz.isTimeExpired
    // QOTD or a complete state uses the "done" footer colors.
    val backgroundColorId =
      if (state2 != QuizMode.QOTD && !state.isComplete) R.color.footer_button_background else R.color.footer_button_background_done
    val textColorId =
      if (state2 != QuizMode.QOTD && !state.isComplete) R.color.footer_button_text else R.color.footer_button_text_done
    // The first matching case wins, so after submission every mode shows the view-evaluation
    // title.
    val titleId = when {
      state.hasSubmittedQuiz -> R.string.take_quiz_previous_footer_button_view_evaluation
      state2 == QuizMode.QOTD -> R.string.take_quiz_previous_footer_button_back_to_quiz
      state2 == QuizMode.MOCK_EXAM -> R.string.take_quiz_previous_footer_button_back_to_test
      else -> R.string.take_quiz_previous_footer_button_back_to_source
    }
    // The submit button exists only outside review mode and once hasCompleted holds; otherwise
    // submitButtonState is null.
    val previousButtonState = SubmitButtonState(
      titleId = titleId,
      backgroundColorId = backgroundColorId,
      textColorId = textColorId,
      shouldUnderline = state.isKeywordDefinitionSheetVisible,
    ).takeUnless {
      state.params.reviewMode || !hasCompleted
    }

    // Going back needs loaded questions, an index above 0 and time left.
    val footerPreviousButtonState = PreviousButtonState(
      isEnabled = takeQuizLoadingState is TakeQuizLoaded
        && quiz.selectedQuestionIndex > 0
        && !quiz.isTimeExpired,
      isQuestionOfTheDay = state2 == QuizMode.QOTD,
    )

    val isFinalizedQuestion =
      currentSerial != null && quiz.finalizedQuestionSerials.contains(currentSerial)
    val isAutomaticSubmittal = quiz.submitAnswersMode == SyncMode.AUTOMATIC
    val hasNext = quiz.selectedQuestionIndex < quiz.questionSerials.size - 1
    // Icon and tint differ from the default only for a finalized current question in an
    // automatic-submission quiz that still has a next question; review mode and unfinalized
    // questions use the default pair.
    val nextButtonIconId = when {
      state.params.reviewMode || !isFinalizedQuestion -> R.drawable.ic_arrow_forward
      isAutomaticSubmittal && hasNext -> R.drawable.ic_baseline_arrow_forward_24
      else -> R.drawable.ic_arrow_forward
    }
    val _nextButtonIconTint = when {
      state.params.reviewMode || !isFinalizedQuestion -> R.color.primary_variant
      isAutomaticSubmittal && hasNext -> R.color.on_primary
      else -> R.color.primary_variant
    }
    // Same conditions as canSwipe, so the arrow and swiping are enabled together; QOTD hides the
    // button.
    val nextButtonState = NextButtonState(
      iconRes = nextButtonIconId,
      iconTintColorRes = _nextButtonIconTint,
      isEnabled = takeQuizLoadingState is TakeQuizLoaded
        && currentSerial != null
        && quiz.questionSerials.indexOf(currentSerial) < quiz.questionSerials.size - 1
        && !quiz.isTimeExpired,
      isInvisible = quiz.mode == QuizMode.QOTD,
    )

    // Flag state comes from flaggedQuestionSerials, which only SetFlaggedQuestionSerials replaces.
    val isFlagged = currentSerial != null && currentSerial in state.flaggedQuestionSerials
    val flagButtonState =
      FlagButtonState(
        iconId = if (isFlagged) R.drawable.ic_flag else R.drawable.ic_flag_outline,
        tintId = if (isFlagged) R.color.on_primary else R.color.primary_variant,
        descriptionId = if (isFlagged) R.string.take_quiz_flag_button_selected_description else R.string.take_quiz_flag_button_unselected_description,
        isEnabled = takeQuizLoadingState is TakeQuizLoaded
      )

    // Sharing exists only for a QOTD quiz whose start date equals the state's currentDate.
    val shareButtonState =
      ShareButtonState(isEnabled = takeQuizLoadingState is TakeQuizLoaded)
        .takeIf { quiz.mode == QuizMode.QOTD && quiz.startedAt.iso.toLocalDate() == currentDate }

    val communityStatsButtonState =
      CommunityStatsButtonState(
        titleId = if (state.showCommunityStats) R.string.take_quiz_community_stats_button_hide else R.string.take_quiz_community_stats_button_show,
        isEnabled = run {
          // Enabled once loaded with a current question, and then when that question is loaded and
          // has a stored metric, when the user has premium access, or when it is the current
          // question of the day; && binds before ||.
          if (takeQuizLoadingState !is TakeQuizLoaded || currentSerial == null)
            false
          else {
            val questionItem =
              state.questionItems.find { it.question.serial == currentSerial }?.question
            val qotdSerial = state.qotd?.serial

            questionItem != null && datastore.questionMetrics.containsKey(currentSerial) ||
              state.hasPremiumAccess ||
              qotdSerial == currentSerial
          }
        },
        showCommunityStats = state.showCommunityStats,
      ).takeIf {
        // The stats button appears in review mode, or for a QOTD quiz after submission.
        state.params.reviewMode || quiz.mode == QuizMode.QOTD && state.hasSubmittedQuiz
      }

    // The all-questions button is only for mock exams outside review.
    val showDraleLorAllQuestionsButton = quiz.mode == QuizMode.MOCK_EXAM && !state.params.reviewMode
    val allQuestionsButtonState = AllQuestionsButtonState(
      isEnabled = takeQuizLoadingState is TakeQuizLoaded
    ).takeIf { showDraleLorAllQuestionsButton }

    val footerState = FooterState(
      previousButtonState = footerPreviousButtonState,
      nextButtonState = nextButtonState,
      flagButtonState = flagButtonState,
      shareButtonState = shareButtonState,
      statsButtonState = communityStatsButtonState,
      allQuestionsButtonState = allQuestionsButtonState,
      ignoreAccessibility = state.isKeywordDefinitionSheetVisible,
    )

    // Each serial goes into all, also into flagged when flagged, and into exactly one of answered
    // or unanswered, so answered plus unanswered always equals all.
    val all = mutableListOf<QuestionGridItem>()
    val flagged = mutableListOf<QuestionGridItem>()
    val unanswered = mutableListOf<QuestionGridItem>()
    val answered = mutableListOf<QuestionGridItem>()
    questionSerials.forEachIndexed { index, serial ->
      val isFlagged = serial in state.flaggedQuestionSerials

      // Any stored answer counts, whether correct or not.
      val isAnswered = quiz.answers.any { it.questionSerial == serial }
      val questionAnswered = if (isAnswered) {
        R.drawable.ic_question_answered
      }
      else {
        R.drawable.ic_question_unanswered
      }
      all += QuestionGridItem(
        id = index,
        background = if (isFlagged) R.color.question_grid_flagged_background else R.color.question_grid_background,
        foreground = if (isFlagged) R.color.question_grid_flagged_text else R.color.question_grid_text,
        number = AccessibleText(
          text = "${index + 1}",
          contentDescription = buildString {
            append(dependencies.resources.getString(R.string.take_quiz_question_number_description, index + 1))
            append(", ")
            if (isFlagged) {
              append(dependencies.resources.getString(R.string.review_eval_flagged_cell_description))
              append(", ")
            }
            if (isAnswered) {
              append(dependencies.resources.getString(R.string.explanation_answered_question_label))
            } else {
              append(dependencies.resources.getString(R.string.take_quiz_question_unanswered_status_description))
            }
          },
        ),
        isFlagged = isFlagged,
        questionAnswered = questionAnswered,
      ).also {
        if (isFlagged) {
          flagged += it
        }
        if (isAnswered) {
          answered += it
        }
        else {
          unanswered += it
        }
      }
    }

    // Counts are taken before the empty-state swap below, so a tab with no items still reports 0.
    val allCount = all.size.toString()
    val flaggedCount = flagged.size.toString()
    val unansweredCount = unanswered.size.toString()
    val answeredCount = answered.size.toString()

    // A tab with items uses 3 columns; an empty tab shows its single empty-state entry across 1
    // column. With 10 questions, 4 answered and none flagged, FLAGGED shows NO_FLAGGED while the
    // counts read 10, 0, 6 and 4.
    val (gridItems, spanCount) = when (state.selectedQuestionGridTab) {
      QuestionGridTab.ALL -> all to 3
      QuestionGridTab.FLAGGED -> when {
        flagged.isNotEmpty() -> flagged to 3
        else -> listOf(QuestionGridEmptyState.NO_FLAGGED) to 1
      }
      QuestionGridTab.UNANSWERED -> when {
        unanswered.isNotEmpty() -> unanswered to 3
        else -> listOf(QuestionGridEmptyState.NO_UNANSWERED) to 1
      }
      QuestionGridTab.ANSWERED -> when {
        answered.isNotEmpty() -> answered to 3
        else -> listOf(QuestionGridEmptyState.NO_ANSWERED) to 1
      }
    }

    val questionGridSheetState = QuestionGridSheetState(
      selectedTab = state.selectedQuestionGridTab,
      allCount = allCount,
      flaggedCount = flaggedCount,
      unansweredCount = unansweredCount,
      answeredCount = answeredCount,
      items = gridItems.toList(),
      spanCount = spanCount,
    )

    // The rating is looked up by the sheet's keyword and falls back to KeywordVote.None when there
    // is no sheet or no stored vote.
    val keywordDefinitionSheetViewState = KeywordDefinitionViewState(
      isKeywordDefinitionSheetVisible = state.isKeywordDefinitionSheetVisible,
      keywordDefinitionData = state.keywordDefinitionSheetData,
      rating = state.keywordDefinitionSheetData?.let { definition ->
        state.keywordDefinitionRatings[definition.keywordDefinition.keyword]
      } ?: KeywordVote.None,
    )

    return TakeQuizViewState(
      viewPagerCurrentItem = quiz.selectedQuestionIndex,
      headerState = state1,
      questionViewStates = items,
      submitButtonState = previousButtonState,
      footerState = footerState,
      questionGridSheetViewState = questionGridSheetState,
      keywordDefinitionViewState = keywordDefinitionSheetViewState,
    )
  }

  /**
   * Picks navigation from the state. Earlier checks win: a consumed tap does nothing, a break
   * shows the break screen, and an expired mock exam or assignment not yet submitted is handled
   * before any tap.
   */
  override fun handleItem(state: TakeQuizState): Navigation {
    val tapEvent = state.tapEvent
    if (tapEvent == TapEventConsumed) {
      return NoNavigation
    }
    val quiz = state.quiz
    if (quiz.isOnBreak) {
      return ShowBreakScreen
    }
    if (quiz.mode == QuizMode.MOCK_EXAM && quiz.isTimeExpired && !state.hasSubmittedQuiz) {
      return ShowDraleLorComplete
    }
    if (quiz.mode == QuizMode.ASSIGNMENT && quiz.isAssignmentExpired && !state.hasSubmittedQuiz) {
      // The assignment score uses countCorrect out of the quiz's question count.
      return ShowAssignmentProgress(
        score = state.countCorrect(),
        outOf = quiz.questionSerials.size
      )
    }
    return when (tapEvent) {
      is DialogSubmitQuizTapped -> {
        val submittedQuiz = tapEvent.quiz
        when {
          submittedQuiz.mode.ordinal == 0 -> NoNavigation
          submittedQuiz.mode == QuizMode.MOCK_EXAM -> GoToDraleLorScoringScreen(submittedQuiz)
          // Level-up scoring gets a quiz copy carrying the state's levelUpProgress, which
          // SetLevelUpProgress supplies.
          submittedQuiz.mode == QuizMode.LEVEL_UP -> GoToLevelUpScoringScreen(
            submittedQuiz.copy(levelUpProgress = state.levelUpProgress)
          )
          else -> GoToQuizResults(submittedQuiz)
        }
      }
      is SubmitTapped -> {
        val submittedQuiz = tapEvent.quiz
        when {
          submittedQuiz.mode == QuizMode.QOTD -> NoAction
          state.hasSubmittedQuiz -> {
            if (submittedQuiz.mode == QuizMode.LEVEL_UP) {
              GoToLevelUpScoringScreen(
                submittedQuiz.copy(levelUpProgress = state.levelUpProgress)
              )
            }
            else {
              GoToQuizResults(submittedQuiz)
            }
          }
          !submittedQuiz.isTimeExpired && !state.isComplete -> {
            ShowIncompleteQuizDialog(
              questionsAnswered = state.countCorrect(),
              totalQuestions = submittedQuiz.questionSerials.size,
              mode = submittedQuiz.mode,
            )
          }
          submittedQuiz.mode == QuizMode.MOCK_EXAM -> DraleLorInProgress
          else -> NoAction
        }
      }
      BackTapped -> {
        // Score is countCorrect, the same value passed to the progress screen or quit dialog
        // below.
        val score = state.countCorrect()
        val mode = quiz.mode
        // Leaving with no correct answers, from QOTD, or in review mode closes the screen. A timed
        // quiz with time left shows its progress. Otherwise a quit dialog shows the score.
        if (score == 0 || mode == QuizMode.QOTD || state.params.reviewMode) {
          ExitQuiz
        }
        else if (mode == QuizMode.TIMED && !quiz.isTimeExpired) {
          TimedQuizProgress(score)
        }
        else {
          ShowQuitQuizDialog(
            questionsAnswered = score,
            totalQuestions = quiz.questionSerials.size,
            examMode = quiz.mode,
          )
        }
      }
      // Direct mappings: each of these taps always leads to the same navigation, and any other
      // tap, including NoTapEvent, gives NoAction.
      DismissKeywordDefinition -> DismissKeywordSheet
      QuitQuizTapped -> ExitQuiz
      OpenQuestionGrid -> ShowNavigationMenu
      UpgradeTapped -> RequestUpgrade
      else -> NoAction
    }
  }
}
