/*
 * Turns a finished Quiz into the results screen. The constructor reads the quiz from
 * SavedStateHandle, settles the referral card and the level-up subject count, and sets the first
 * State. bind merges screen taps and account streams into QuizAction values, which
 * QuizResultsReducer applies to currentState() through setState. Each of the two BaseViewModel
 * overrides reads a State. handleItem maps its tapEvent to an outgoing QuizEvent, and loadItem
 * renders it into a QuizResultsViewState.
 */
package quiz.results

import analytics.AnalyticsTracker
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.lifecycle.SavedStateHandle
import app.common.CurrentDateTimeWrapper
import app.common.ReferralMessageManager
import app.common.ReferralsDraleLorResults
import app.common.ReferralsQuizResults
import app.model.QuizDuration
import app.model.QuizMode
import app.model.SyncMode
import app.sync.AccountManager
import app.sync.ElkEventReporter
import app.sync.PreferenceStore
import app.base.BaseViewModel
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.takequiz.TakeQuizParams
import com.cyriro.android.util.AccessibleText
import app.tracking.SessionHolder
import app.ui.rx.TextUtils2
import qotd.QotdSource
import app.quiz.createQuiz
import com.amplitude.core.events.BaseEvent as TrackedEvent
import quiz.results.QuizEvent as LoadingArgs
import quiz.results.RetakeQuiz as ActionSetMode
import quiz.results.ReviewQuizQuestions as ActionSetReview
import java.time.temporal.ChronoUnit
import java.util.Locale
import java.util.Optional
import com.cyriro.android.api.common.Question
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import kotlin.math.ceil
import kotlin.math.roundToInt

class QuizResultsViewModel(
    savedStateHandle: SavedStateHandle,
    private val formatter: QuizResultsMapper,
    val datastore: AccountManager,
    private val qotdSource: QotdSource,
    private val appPreferences: PreferenceStore,
    private val elkLogger: ElkEventReporter,
    messageConfigUtil: ReferralMessageManager,
    private val analytics: AnalyticsTracker,
    private val currentDateTimeWrapper: CurrentDateTimeWrapper
) : BaseViewModel<State, LoadingArgs, QuizResultsViewState>() {

    init {
        // A missing Quiz argument throws here, so no instance exists without one; a missing
        // OpenedFromQuiz reads as false.
        val quiz = savedStateHandle.get<Quiz>("Quiz") ?: throw IllegalArgumentException("Quiz is required to launch a QuizResultsFragment.")
        val fromQuiz = savedStateHandle.get<Boolean>("OpenedFromQuiz") ?: false
        // The community card defaults to visible; bind's Got it handler writes false to this same
        // key, so a dismissed card stays hidden on later results screens.
        val isVisible = appPreferences.prefs.getBoolean("CommunityCardIsVisible", true)

        // Mock exams get a ReferralsDraleLorResults config and every other mode gets a
        // ReferralsQuizResults one, both built from the quiz and the fromQuiz flag.
        val referralsMessage = if (quiz.mode == QuizMode.MOCK_EXAM) {
            ReferralsDraleLorResults(quiz, fromQuiz)
        } else {
            ReferralsQuizResults(quiz, fromQuiz)
        }

        // Show the referral card when eligible
        val isVisibleReferralEligible = messageConfigUtil.shouldShowReferral(referralsMessage).also {
            // Eligibility is checked once, at construction. When it is true, updateReferralMessage
            // is called with the same config and false before the first state is set, while also
            // keeps the Boolean as the result.
            if (it) {
                messageConfigUtil.updateReferralMessage(referralsMessage, false)
            }
        }

        // Finds the account subject that the quiz's level-up progress points at; with no
        // levelUpProgress the key is null. Only a match gives a non-null levelUpSubjectCount,
        // which loadItem needs for the level-up subtitle.
        val levelUpsSubject = datastore.subjectsWithLevels.firstOrNull { it.subjectId == quiz.levelUpProgress?.subjectId }

        // Metrics and question lists start empty, so until they are replaced loadItem shows a 0%
        // community average and the empty-state row in every tab; NoOpEvent makes handleItem
        // return ActionSetNotify.
        setState(
            State(
                quiz = quiz,
                fromQuiz = fromQuiz,
                isCommunityCardVisible = isVisible,
                referralMessageConfig = referralsMessage,
                globalQuestionMetrics = emptyList(),
                questionsAndAnswers = emptyList(),
                tapEvent = NoOpEvent,
                showPostTestReferralDialog = false,
                showReferralCard = isVisibleReferralEligible,
                levelUpSubjectCount = if (levelUpsSubject != null) levelUpsSubject.levels.size else null
            )
        )
    }

    /**
     * Feeds the screen's taps and the account's data into the state: each becomes an action that
     * [QuizResultsReducer] applies to the current state. Got it hides the community card for good.
     */
    fun bind(
        onGotItTapped: Observable<Unit>,
        onQuestionTapped: Observable<QuestionRowSelectionAndTab>,
        onReviewTapped: Observable<Unit>,
        onReferralCardActionTapped: Observable<Unit>,
        onReferralCardDismissTapped: Observable<Unit>,
    ): Disposable {
        // The reducer is also the combiner of combineLatest below, so one instance both builds
        // actions from the account streams and applies every action to the state.
        val reducer = QuizResultsReducer(this)
        // merge forwards actions in arrival order with no ordering between sources; combineLatest
        // emits only after both account streams have emitted, paired with the single fixed empty
        // Optional.
        val actions = Observable.merge(listOf(
            onGotItTapped.map<QuizAction> {
                appPreferences.prefs.edit().putBoolean("CommunityCardIsVisible", false).apply()
                SetCommunityCardVisible()
            },
            onQuestionTapped.map { SetTapEvent(QuestionTapped(it)) },
            onReviewTapped.map { SetTapEvent(RetakeTapped) },
            Observable.merge(onReferralCardActionTapped, onReferralCardDismissTapped).map { SetShowReferralCard() },
            datastore.premium.map { SetHasPremiumAccess(it) },
            Observable.combineLatest(Observable.just(Optional.empty<Question>()), datastore.userExamMetadataStream, datastore.premium, reducer)
        ))
        // Each action is applied to currentState() as it arrives and the result becomes the new
        // state; this goes on until the caller disposes the returned Disposable.
        return actions.subscribe { setState(reducer.apply(it, currentState())) }
    }

    /**
     * Exactly one event is returned per call: a review for QuestionTapped, a retake for
     * RetakeTapped and ActionSetNotify otherwise. ActionSetReview, ActionSetMode and LoadingArgs
     * are import aliases of ReviewQuizQuestions, RetakeQuiz and QuizEvent.
     */
    override fun handleItem(state: State): LoadingArgs {
        val tapEvent = state.tapEvent
        if (tapEvent is RetakeTapped) {
            val now = currentDateTimeWrapper.now()
            // Whole seconds from the quiz start to now, taken from currentState() rather than the
            // state argument; for a quiz started 2 min 5 s ago this is 125.
            val retakeSeconds = ChronoUnit.SECONDS.between(currentState().quiz.startedAt.iso, now).toInt()
            val tracker = analytics.identity
            val examGuid = tracker.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
            val user = tracker.user
            val organizationId = user?.currentOrganization?.objectId
            val userDomain = user?.email?.let { TextUtils2.extractHandle(it) }
            val event = TrackedEvent()
            event.eventType = "Quiz Retaken"
            // Optional properties are spread in from empty or one-item arrays. A missing examGuid,
            // organizationId or userDomain is therefore left out of the map rather than stored as
            // null, which the Any value type would not allow.
            event.eventProperties = mapOf<String, Any>(
                "bundleId" to "gAlCkoUVLl",
                "client" to "Android",
                "clientAppId" to "com.example.studyapp.ems",
                "clientVersion" to "3.22.2",
                *(if (examGuid != null) arrayOf<Pair<String, Any>>("examGuid" to examGuid) else arrayOf<Pair<String, Any>>()),
                *(if (organizationId != null) arrayOf<Pair<String, Any>>("organizationId" to organizationId) else arrayOf<Pair<String, Any>>()),
                "retakeScreen" to "Quiz Results",
                "retakeSeconds" to retakeSeconds,
                *(if (userDomain != null) arrayOf<Pair<String, Any>>("userDomain" to userDomain) else arrayOf<Pair<String, Any>>())
            )
            SessionHolder.amplitude.track(event)
        }
        val quiz = state.quiz
        if (tapEvent is QuestionTapped) {
            val selectionAndTab = tapEvent.selectionAndTab
            val selection = selectionAndTab.selection
            val index = selection.selectedRow.index
            // The review quiz's answers and serials are replaced by the rows passed with the tap,
            // in their order; selectedQuestionIndex is the tapped row's index.
            val answers = selection.allRows.map { it.answer }
            val questionIds = answers.map { it.questionSerial }
            val quizReview = quiz.copy(
                answers = answers,
                questionSerials = questionIds,
                selectedQuestionIndex = index
            )
            return ActionSetReview(
                TakeQuizParams(
                    quizReview,
                    true,
                    formatter.resources.getString(selectionAndTab.tab.titleRes)
                )
            )
        }
        if (tapEvent is RetakeTapped) {
            // Mode ordinals 8 and 9 return fixed events without building a new quiz. Because these
            // are ordinals, reordering QuizMode's entries changes which modes take this path.
            return when (quiz.mode.ordinal) {
                8 -> {
                    ActionSetLanguage
                }
                9 -> {
                    ActionSetTheme
                }
                else -> {
                    val questionIds = quiz.answers.map { it.questionSerial }
                    // Timed quizzes without a limit get one minute per ten questions
                    val timeLimit = if (quiz.mode == QuizMode.TIMED && quiz.timeLimitMinutes == 0) {
                        // For example, 25 questions give ceil(2.5) = 3 minutes, and a quiz with no
                        // answers gets 0.
                        ceil(questionIds.size / 10.0).toInt()
                    } else {
                        quiz.timeLimitMinutes
                    }
                    // The retake is a new quiz started now, with the old mode, the answer settings
                    // and the question serials in the old answers' order; a null submitAnswersMode
                    // falls back to SyncMode.AUTOMATIC.
                    val quizRetake = createQuiz(
                        quiz.mode,
                        formatter.currentDateTimeWrapper.now(),
                        quiz.showAnswersMode,
                        quiz.submitAnswersMode ?: SyncMode.AUTOMATIC,
                        timeLimit,
                        questionIds = questionIds
                    )
                    ActionSetMode(
                        TakeQuizParams(quizRetake)
                    )
                }
            }
        }
        return ActionSetNotify
    }

    /**
     * Builds the whole results view state from State on each call, reading resources, formats and
     * labels from formatter and the current year from its clock.
     */
    override fun loadItem(state: State): QuizResultsViewState {
        // Header State
        val quiz = state.quiz
        val mode = quiz.mode
        val year = formatter.currentDateTimeWrapper.currentDate().year
        val res = formatter.resources
        val quizType = res.getString(quiz.mode.titleRes)
        val subtype = res.getString(quiz.mode.descriptionRes)
        val title = res.getString(R.string.tov2_your_results, quizType)
        // The date shows its year only when the quiz started in a year other than the
        // current one.
        val dateFormat = if (quiz.startedAt.iso.year == year) formatter.dateFormat else formatter.dateYearFormat
        // The time part is lowercased, so any letters in it, such as an AM/PM marker, show in
        // lower case.
        val dateTime = "${dateFormat.format(quiz.startedAt.iso)} ${formatter.separator} ${formatter.timeFormat.format(quiz.startedAt.iso).lowercase()}"

        val levelUpProgress = quiz.levelUpProgress
        val levelUpSubjectCount = state.levelUpSubjectCount
        val prebuiltQuiz = quiz.prebuiltQuiz
        // Level-up text takes precedence over a prebuilt quiz name and needs both the quiz's
        // progress and the subject count found in init; otherwise the plain date is used.
        val headerSubtitle = when {
            levelUpProgress != null && levelUpSubjectCount != null -> {
                val descString = res.getString(
                    R.string.tov2_take_level_up_quiz_body_label,
                    levelUpProgress.level,
                    levelUpSubjectCount
                )

                val accString = res.getString(
                    R.string.tov2_take_level_up_quiz_desc,
                    levelUpProgress.level,
                    levelUpSubjectCount
                )
                // The visible text joins with a space and the body label, while the content
                // description joins with a comma and the separate desc string.
                AccessibleText(text = "$dateTime $descString", contentDescription = "$dateTime, $accString")
            }
            prebuiltQuiz != null -> {
                val descString = "${prebuiltQuiz.name}\n$dateTime"
                AccessibleText(
                    text = descString,
                    contentDescription = descString
                )
            }
            else -> {
                AccessibleText(
                    text = dateTime,
                    contentDescription = dateTime
                )
            }
        }

        val headerState = QuizResultsHeaderViewState(
            quizModeIconRes = quiz.mode.iconRes,
            quizModeLabelText = title,
            quizModeShortDescLabelText = subtype,
            dateTimeText = headerSubtitle
        )

        // base Stats State
        val totalAnswered = quiz.correctCount + quiz.incorrectCount
        // With no answered questions the score is 0f, which falls into the lowest colour band
        // below.
        val scorePercentage = if (totalAnswered > 0) (quiz.correctCount / totalAnswered.toFloat()) else 0f
        var communityAverageScorePercentage = 0f

        // calculate community average score
        if (state.globalQuestionMetrics.isNotEmpty()) {
            var totalAverageScore = 0f
            for (metric in state.globalQuestionMetrics) {
                // Null counts count as 0, and a metric with no answers adds 0 but still counts
                // toward the divisor. For example, metrics of 3 right 1 wrong and 0 right 0 wrong
                // give (0.75 + 0) / 2 = 0.375, shown as 38%.
                val totalAnsweredQuestion = (metric.answeredCorrectlyCount ?: 0).toFloat() + (metric.answeredIncorrectlyCount ?: 0).toFloat()
                totalAverageScore +=
                    if (totalAnsweredQuestion > 0)
                        (metric.answeredCorrectlyCount ?: 0).toFloat() / totalAnsweredQuestion
                    else 0f
            }
            // This is a mean of per-question rates, so every question weighs the same whatever its
            // answer count.
            communityAverageScorePercentage = (totalAverageScore / state.globalQuestionMetrics.size)
        }

        // Color resources by score band
        val scoreColor = if (scorePercentage > 0.75f) 2131100836 else if (scorePercentage > 0.5f) 2131100840 else 2131100838
        val scoreTrackColor = if (scorePercentage > 0.75f) 2131100835 else if (scorePercentage > 0.5f) 2131100839 else 2131100837
        // For a score of 0.60, an average below 0.61 takes the first marker colour and 0.61 or
        // more takes the second.
        val averageMarkerColor = if (communityAverageScorePercentage < scorePercentage + 0.01f) 2131100773 else 2131100774
        // The border colour shows only while the average lies between score + 0.01 and score +
        // 0.025; for a score of 0.60, an average of 0.62 gets it and 0.63 is transparent.
        val averageHighlightColor = if (communityAverageScorePercentage >= scorePercentage + 0.01f && communityAverageScorePercentage <= scorePercentage + 0.025f) {
            2131100772
        } else {
            android.R.color.transparent
        }

        // Rounded to a whole percent; for example, 2 of 3 correct gives 66.67 and shows 67.
        val score = "${(scorePercentage * 100f).roundToInt()}"
        // For 7 correct and 2 incorrect this reads 7 / 9; the accessible version spells it out
        // with the formatter's questions label and the items string.
        val answeredCount = "${quiz.correctCount} / $totalAnswered"
        val answeredCountA11y = "${quiz.correctCount} ${formatter.questionsLabel} $totalAnswered ${res.getString(R.string.items_text)}"
        val correctCountLabel = AccessibleText(answeredCount, answeredCountA11y)
        val quizDurationLabel = if (quiz.mode == QuizMode.MOCK_EXAM) res.getString(R.string.tov2_total_time) else  res.getString(R.string.tov2_time_label)
        // Splits total seconds into hours, minutes and seconds, so 3725 s gives 1 h 2 min 5 s;
        // zero or negative seconds show all zeros.
        val duration = if (quiz.durationSeconds > 0L) {
            QuizDuration(
                (quiz.durationSeconds / 3600).toInt(),
                ((quiz.durationSeconds % 3600) / 60).toInt(),
                (quiz.durationSeconds % 60).toInt()
            )
        } else {
            QuizDuration(0, 0, 0)
        }
        val quizDuration = formatter.formatDuration(duration, quizDurationLabel)
        val scoreTextColor = if (scorePercentage > 0.75f) 2131100776 else if (scorePercentage > 0.5f) 2131100781 else 2131100780
        // Level-up quizzes hide the community score, and further down the community card too.
        val communityScoreVisibility = if (quiz.mode != QuizMode.LEVEL_UP) View.VISIBLE else View.GONE
        val communityAverageScoreFormatted = "${(communityAverageScorePercentage * 100f).roundToInt()}%"
        val communityAverageScoreDescriptor = formatter.communityLabel
        val communityAverageScore = SpannableStringBuilder().append(communityAverageScoreFormatted, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE).append(" ").append(communityAverageScoreDescriptor)
        // The per-answer average uses integer division, and an empty answers list shows 0 min 0 s;
        // for example 125 s over 4 answers gives 31 s, shown as 0 min 31
        // s.
        val duration2 = if (quiz.answers.isNotEmpty()) QuizDuration(0, ((quiz.durationSeconds / quiz.answers.size) / 60).toInt(), ((quiz.durationSeconds / quiz.answers.size) % 60).toInt()) else QuizDuration(0, 0, 0)
        val quizDuration2Formatted = formatter.formatDuration(duration2, null)
        val quizDuration2Descriptor = formatter.timeLabel
        val avgSuffix = formatter.averageLabel
        val quizDuration2a11y= "$quizDuration2Descriptor ${quizDuration2Formatted.contentDescription} $avgSuffix"
        val quizDuration2 = SpannableStringBuilder()
            .append(quizDuration2Descriptor)
            .append(" ")
            .append(quizDuration2Formatted.text, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            .append(" ")
            .append(avgSuffix)
        // The bar takes the quiz's score and the dot the community average, both as fractions
        // rather than percentages.
        val statsState = QuizResultsStatsViewState(
            gaugeBarPercentage = scorePercentage,
            gaugeDotPercentage = communityAverageScorePercentage,
            gaugeBarStartColorRes = scoreColor,
            gaugeBarEndColorRes = scoreTrackColor,
            gaugeDotColorRes = averageMarkerColor,
            gaugeDotBorderColorRes = averageHighlightColor,
            scoreText = score,
            answeredCorrectlyText = correctCountLabel,
            timeLabelText = quizDurationLabel,
            timeText = quizDuration,
            statBubbleColorRes = scoreTextColor,
            communityScoreVisibility = communityScoreVisibility,
            communityScoreText = AccessibleText(communityAverageScore, communityAverageScore),
            averageTimePerQuestionText = AccessibleText(quizDuration2, quizDuration2a11y)
        )

        // community visibility
        val isCommunityVisible = if (state.isCommunityCardVisible && mode != QuizMode.LEVEL_UP) View.VISIBLE else View.GONE

        // Retake messaging
        val retakeButtonVisibility = if (mode != QuizMode.MOCK_EXAM && mode != QuizMode.UNKNOWN) {
            // Outside mock and unknown modes, the retake button hides when any question is
            // archived, unless showPostTestReferralDialog is true; init sets that flag to false.
            if (!state.showPostTestReferralDialog && state.questionsAndAnswers.any { it.question.isArchived }) {
                View.GONE
            } else {
                View.VISIBLE
            }
        } else {
            View.GONE
        }

        val retakeTitle = when (mode.ordinal) {
            8 -> 2132018075
            9 -> 2132017254
            else -> 2132018453
        }

        // Question Lists
        val questionsAndAnswers = state.questionsAndAnswers
        // Each question lands in exactly one of the correct and incorrect tabs, and also in the
        // flagged tab when flagged, besides the all tab.
        val allRows = formatter.buildRows(questionsAndAnswers)
        val correctRows = formatter.buildRows(questionsAndAnswers.filter { it.answer.isCorrect })
        val incorrectRows = formatter.buildRows(questionsAndAnswers.filter { !it.answer.isCorrect })
        val flaggedRows = formatter.buildRows(questionsAndAnswers.filter { it.isFlagged })
        // An empty tab shows one empty-state row, but the tab counts below use the unpadded row
        // lists, so an empty tab reports 0, not 1.
        val allQuestions = if (allRows.isEmpty()) listOf(ReviewTab.ALL.emptyStateRow) else allRows
        val flaggedQuestions = if (flaggedRows.isEmpty()) listOf(ReviewTab.FLAGGED.emptyStateRow) else flaggedRows
        val incorrectQuestions = if (incorrectRows.isEmpty()) listOf(ReviewTab.INCORRECT.emptyStateRow) else incorrectRows
        val correctQuestions = if (correctRows.isEmpty()) listOf(ReviewTab.CORRECT.emptyStateRow) else correctRows

        // Subject progress is only shown for mock exams
        val subjectScoreDataState = if (mode == QuizMode.MOCK_EXAM) {
            formatter.subjectProgressBuilder.build(
                questionsAndAnswers.map { it.question },
                questionsAndAnswers.map { it.answer }
            )
        } else {
            null
        }

        // Celebrate a perfect score of at least ten questions right after the quiz
        val showCongrats = state.fromQuiz && quiz.incorrectCount == 0 && quiz.correctCount + quiz.incorrectCount >= 10

        // Referral card visibility
        val referralCardIsVisible = if (state.showReferralCard) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // These two values become the referral card's title and body text, chosen by whether the
        // quiz is a mock exam.
        val retakeButtonText = if (quiz.mode == QuizMode.MOCK_EXAM) {
            2132018245
        } else {
            2132018452
        }

        val retakeKey = if (quiz.mode == QuizMode.MOCK_EXAM) {
            2132018244
        } else {
            2132018450
        }

        return QuizResultsViewState(
            headerViewState = headerState,
            statsViewState = statsState,
            communityCardVisibility = isCommunityVisible,
            retakeQuizButtonVisibility = retakeButtonVisibility,
            retakeQuizButtonTextRes = retakeTitle,
            questionRowsAllTab = allQuestions,
            questionRowsFlaggedTab = flaggedQuestions,
            questionRowsIncorrectTab = incorrectQuestions,
            questionRowsCorrectTab = correctQuestions,
            questionCountAllTab = allRows.size,
            questionCountFlaggedTab = flaggedRows.size,
            questionCountIncorrectTab = incorrectRows.size,
            questionCountCorrectTab = correctRows.size,
            subjectScoresViewState = subjectScoreDataState,
            showConfetti = showCongrats,
            referralCardVisibility = referralCardIsVisible,
            referralCardTitleText = retakeButtonText,
            referralCardBodyText = retakeKey
        )
    }
}
