/*
 * Turns the account's stats data into the stats tab's header gauge and row list. Each change
 * arrives as a StateAction, and reduce folds it into a copy of State; dispatch hands the result to
 * updateIfChanged. loadItem then rebuilds the whole StatsTabViewState from that state, so no row
 * is patched in place. Folds are meant to run on scheduler, so each one starts from the latest
 * state.
 */
package app.stats

import app.base.BaseViewModel
import app.common.CurrentDateTimeWrapper
import app.common.TappableSpanUtil
import app.common.TimeOfDay
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import app.sync.ScheduledExamDateState
import app.study.StudyActivityViewState
import com.cyriro.android.R
import com.cyriro.android.api.common.Answer
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.util.AccessibleText
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject
import java.time.LocalDate
import kotlin.math.roundToInt

/**
 * View model of the stats tab (component arm 24): folds the account's questions, answers, quizzes
 * and metrics into [State] and builds the header gauge, the study activity, the subject scores and
 * the quiz history.
 */
class StatsTabView(
    val deps: StatsTabDeps,
    val accountManager: AccountManager,
    val examDataStore: ExamDataStore,
    val dateTimeWrapper: CurrentDateTimeWrapper,
    val preferenceStore: PreferenceStore,
    val tappableSpanUtil: TappableSpanUtil,
) : BaseViewModel<State, Unit, StatsTabViewState>() {

    /**
     * Where the stats state is reduced: one thread, so the presenter's two chains (the account's data, the exam
     * date) fold their changes one after the other and neither reduces from a state the other is replacing.
     */
    val scheduler: Scheduler = Schedulers.single()

    /** Requests for the presenter, such as showing the exam date picker. */
    val presenterEvents: PublishSubject<Any> = PublishSubject.create()

    /** The rendered view states. */
    val viewEvents: Observable<StatsTabViewState>
        get() = viewStates

    init {
        // The clock is read once here; after that, only SetDaysUntilExam changes
        // currentLocalDateTime. The state starts empty and without premium access.
        val now = dateTimeWrapper.now()
        setState(
            State(
                examMetadata = null,
                hasPremiumAccess = false,
                allQuestions = emptyMap(),
                nonDraleLorAnswers = emptyList(),
                quizzes = emptyList(),
                globalQuestionMetrics = emptyList(),
                timeOfDay = TimeOfDay.MORNING,
                currentLocalDateTime = now,
                daysUntilExam = null,
                setScheduledExamDateState = ScheduledExamDateState.Unscheduled,
                studyActivityIsCollapsed = true,
            )
        )
    }

    /** Folds one change of the stats tab into [state]. */
    internal fun reduce(action: StateAction, state: State): State = when (action) {
        is SetAllQuestions -> state.copy(allQuestions = action.questions)
        is SetNonDraleLorAnswers -> state.copy(nonDraleLorAnswers = action.answers)
        is SetQuizzes -> state.copy(quizzes = action.quizzes)
        is SetGlobalQuestionMetrics -> state.copy(globalQuestionMetrics = action.metrics)
        is SetTimeOfDay -> state.copy(timeOfDay = action.timeOfDay)
        is SetDaysUntilExam -> state.copy(daysUntilExam = action.days, currentLocalDateTime = action.currentLocalDateTime)
        is SetSetScheduledExamDateState -> state.copy(setScheduledExamDateState = action.state)
        is SetStudyActivityIsCollapsed -> state.copy(studyActivityIsCollapsed = action.isCollapsed)
        is SetExamMetadata -> state.copy(examMetadata = action.examMetadata)
        is SetHasPremiumAccess -> state.copy(hasPremiumAccess = action.hasPremiumAccess)
        else -> state
    }

    /** Publishes [state] when it differs from the current one. */
    fun dispatch(state: State) {
        // A reduce that returns a state equal to the current one is meant not to cause a
        // re-render.
        updateIfChanged(state)
    }

    /**
     * No effects come from state changes; requests to the presenter go through presenterEvents.
     */
    override fun handleItem(item: State) {
    }

    override fun loadItem(item: State): StatsTabViewState {
        val resources = deps.resources
        // The latest answer of each question counts for readiness.
        val latestAnswers = LinkedHashMap<String, Answer>()
        // Answers are visited in list order, and later entries overwrite earlier ones for the same
        // serial, so the last answer in the list wins. Key order stays the order of each
        // question's first answer.
        item.nonDraleLorAnswers.forEach { latestAnswers[it.questionSerial] = it }
        val correctCount = latestAnswers.values.count { it.isCorrect }
        val totalQuestions = item.allQuestions.size
        // The share of the exam's questions whose latest answer is correct: 30 of 120 gives 0.25.
        // With no questions it is 0, which avoids dividing by zero.
        val readiness = if (totalQuestions == 0) 0f else correctCount.toFloat() / totalQuestions
        // Unlike readiness, this counts every answer, repeats included: 3 correct of 4 answers
        // gives 75.
        val studyScore = if (item.nonDraleLorAnswers.isEmpty()) 0 else
            (100f * item.nonDraleLorAnswers.count { it.isCorrect } / item.nonDraleLorAnswers.size).roundToInt()
        val answeredSerials = latestAnswers.keys
        // Only metrics for questions the user has answered count, and null counts read as 0.
        val metrics = item.globalQuestionMetrics.filter { it.questionSerial in answeredSerials }
        // The community's share of correct answers over the questions the user answered.
        val communityCorrect = metrics.sumOf { it.answeredCorrectlyCount ?: 0 }
        val communityTotal = communityCorrect + metrics.sumOf { it.answeredIncorrectlyCount ?: 0 }
        // For example, 45 correct and 15 incorrect community answers give 75; the gauge dot sits
        // at this score divided by 100.
        val communityScore = if (communityTotal == 0) 0 else (100f * communityCorrect / communityTotal).roundToInt()
        val correctText = resources.getString(R.string.stats_correct_answered, correctCount, totalQuestions)
        val communityText = deps.textMapper.percentText(communityScore)
        val examDateText = deps.examDateFormatter.daysUntilExamText(item.daysUntilExam, deps.primaryLabel)
        // The exam name stays empty until metadata arrives, and the exam-date circle is hidden
        // while daysUntilExam is null.
        val header = StatsTabHeaderViewState(
            backgroundColorRes = R.color.theme_primary,
            blobTintColorRes = R.color.loading_positive_track,
            examNameText = item.examMetadata?.name ?: "",
            examDateText = examDateText,
            examDateCircleVisibility = if (item.daysUntilExam == null) android.view.View.GONE else android.view.View.VISIBLE,
            examDateCircleWidthRes = R.dimen.stats_exam_date_circle_width,
            examDateTextColorRes = R.color.button_positive_content,
            correctAnsweredCountText = AccessibleText(correctText, correctText),
            gaugeBarPercentage = readiness,
            gaugeDotPercentage = communityScore / 100f,
            gaugeBarStartColorRes = R.color.loading_positive_track,
            gaugeBarEndColorRes = R.color.button_positive,
            gaugeDotColorRes = R.color.colorCarrot,
            gaugeDotBorderColorRes = R.color.button_positive_content,
            averageStudyScoreText = deps.textMapper.percentText(studyScore),
            communityScoreText = AccessibleText(communityText, communityText),
        )
        val rows = ArrayList<StatsRow>()
        // Rows come in this order: the upgrade button (only without premium access), study
        // activity, subject scores, then the quiz history.
        if (!item.hasPremiumAccess) {
            rows.add(UpgradeButtonRow(resources.getString(R.string.stats_upgrade)))
        }
        rows.add(StudyActivityRow(studyActivity(item.quizzes)))
        // Subject scores over every answered question of the exam.
        val answered = latestAnswers.values.filter { it.questionSerial in item.allQuestions }
        // Answers for questions missing from allQuestions were filtered out just above, so
        // getValue finds every serial. Questions and answers are passed in matching order because
        // the builder pairs them by position.
        rows.add(SubjectScoresRow(deps.quizSummaryBuilder.build(answered.map { item.allQuestions.getValue(it.questionSerial) }, answered)
            .copy(title = resources.getString(R.string.stats_subject_scores))))
        rows.addAll(quizHistoryRows(item.quizzes, item.hasPremiumAccess))
        return StatsTabViewState(header, rows)
    }

    /** The study activity card: quizzes taken, questions of the day answered and the time spent on them. */
    private fun studyActivity(quizzes: List<Quiz>): StudyActivityViewState {
        val resources = deps.resources
        // Question-of-the-day quizzes are counted apart from the others, but minutes add up the
        // time of all quizzes.
        val qotdCount = quizzes.count { it.mode == app.model.QuizMode.QOTD }
        val quizCount = quizzes.size - qotdCount
        // Seconds are summed before the division truncates them: two quizzes of 90 s give 3
        // minutes, not 2.
        val minutes = (quizzes.sumOf { it.durationSeconds } / 60).toInt()
        val quizzesText = resources.getQuantityString(R.plurals.stats_activity_quizzes, quizCount, quizCount)
        val qotdText = resources.getQuantityString(R.plurals.stats_activity_qotd, qotdCount, qotdCount)
        val studyTimeText = resources.getQuantityString(R.plurals.stats_activity_minutes, minutes, minutes)
        // The fourth value joins the three texts with commas.
        return StudyActivityViewState(quizzesText, qotdText, studyTimeText, "$quizzesText, $qotdText, $studyTimeText")
    }

    /** Completed quizzes, newest first, under a row for each day. */
    private fun quizHistoryRows(quizzes: List<Quiz>, hasPremiumAccess: Boolean): List<StatsRow> {
        val rows = ArrayList<StatsRow>()
        var day: LocalDate? = null
        // Sorting newest first puts quizzes of the same day next to each other, so a date row is
        // added only when the day changes. Two quizzes on one day and one the day before give:
        // date, quiz, quiz, date, quiz.
        quizzes.sortedByDescending { it.createdAt }.forEach { quiz ->
            val date = quiz.createdAt.toLocalDate()
            if (date != day) {
                day = date
                rows.add(QuizHistoryDateRow(date, deps.dateFormatter.format(date)))
            }
            val answered = quiz.correctCount + quiz.incorrectCount
            // A score of 70 or more gets the green background and lower scores the carrot color; 7
            // of 10 gives 70, which is green. A quiz with nothing answered scores 0 and hides its
            // score.
            val score = if (answered == 0) 0 else (100f * quiz.correctCount / answered).roundToInt()
            rows.add(
                QuizHistoryQuizRow(
                    quiz = quiz,
                    iconTintColorRes = R.color.theme_primary,
                    scoreBackgroundColorRes = if (score >= 70) R.color.button_green else R.color.colorCarrot,
                    scoreText = deps.textMapper.percentText(score),
                    scoreIsVisible = answered > 0,
                    perfectScoreIconIsVisible = answered > 0 && quiz.incorrectCount == 0,
                    isLocked = !hasPremiumAccess && quiz.mode == app.model.QuizMode.MOCK_EXAM,
                    qotdCorrectIconIsVisible = quiz.mode == app.model.QuizMode.QOTD && quiz.correctCount > 0,
                    qotdIncorrectIconIsVisible = quiz.mode == app.model.QuizMode.QOTD && quiz.incorrectCount > 0,
                    levelUpText = null,
                    assignmentNameText = null,
                )
            )
        }
        // The footer is added only when at least one quiz produced rows, so an empty history adds
        // no rows at all.
        if (rows.isNotEmpty()) {
            rows.add(QuizHistoryFooterRow(deps.secondaryLabel))
        }
        return rows
    }
}
