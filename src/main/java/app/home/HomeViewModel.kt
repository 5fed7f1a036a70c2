/*
 * Builds and updates the state of the home study tab, and turns it into what the tab displays. The
 * initial state is set in init, so currentState() holds a value before any other method reads it.
 * The companion reduce copies one field from each UiAction into a new State. onModeSelected maps a
 * chosen QuizMode to a route, may wrap it in a resume or out-of-free-questions route, then stores
 * and returns it. loadItem derives StudyTabViewState from a State: a time-of-day theme, a headline
 * text, one week of calendar days with markers and colours, streak and summary texts, and whether
 * today's question of the day is still open.
 */
package app.home

import android.text.SpannableStringBuilder
import android.text.Spanned
import app.studyview.DateConfig as CalendarDay
import app.studyview.ViewState as CalendarState
import calendar.DateType as DayMarker
import calendar.StudyFilter
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.R
import com.cyriro.android.takequiz.TakeQuizParams
import app.common.TappableSpan as ClickableSpanLink
import app.common.CurrentDateTimeWrapper
import app.common.EquatableSpanned
import app.common.ReferralMessageManager
import app.common.ExpandedState as StreakReferral
import app.common.TappableSpanUtil
import app.common.StreakMapper
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.homeitems.HomeItemMapper as CrashFileStore
import java.time.temporal.WeekFields
import java.util.Locale
import kotlin.math.abs
import kotlin.random.Random
import app.model.StepMode as AnswerFeedbackMode
import app.model.QuizMode
import app.model.SyncMode as QuizSelectionMode
import app.coroutine.QotdSource
import app.ralrotec.AssignmentsConfigParams
import app.ralrotec.ByoRalroTecParams
import app.ralrotec.LevelUpConfigParams
import app.ralrotec.MissedQuestionsRalroTecParams
import app.ralrotec.DraleLorOnboardingParams
import app.ralrotec.WeakestSubjectRalroTecParams
import app.quiz.createQuiz
import app.ui.rx.TextUtils2
import app.base.BaseViewModel
import app.home.State as ScreenState
import app.home.SetExamData as SetExamDataAction
import app.home.SetQuizzes as SetQuizzesAction
import app.home.SetQotd as ActionSetMode
import app.home.SetSignUpDate as SetSignUpDateAction
import app.home.SetExamDate as ActionSetDayStreak
import app.home.SetSavedQuiz as ActionSetFilter
import app.home.SetTimeOfDay as ActionSetDates
import app.home.SetSelectedCalendarType as SetCalendarTypeAction
import app.home.QotD as QotDRoute
import app.home.Quick10 as Quick10Route
import app.home.PremiumQuiz as PremiumQuizRoute
import app.home.Assignments as AssignmentsRoute
import app.home.ResumeQuiz as ResumeQuizRoute
import app.home.OutOfFreeQuestions as OutOfFreeQuestionsRoute

/**
 * Most collaborators used below are reached through crashFileStore: the subject datastore, quiz
 * launcher, question selector, resources, calendar helper (multiHandler), date wrapper and date
 * formatter.
 */
class HomeViewModel(
    val crashFileStore: CrashFileStore,
    val datastore: AccountManager,
    val qotdSource: QotdSource,
    val selectedExamData: ExamDataStore,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val messageConfigUtil: ReferralMessageManager,
    val tappableSpanUtil: TappableSpanUtil
) : BaseViewModel<ScreenState, Unit, StudyTabViewState>() {

    companion object {
        @JvmStatic
        fun reduce(s: HomeViewModel, action: UiAction, p: ScreenState): ScreenState {
            // Go by the target field, not the import alias: ActionSetMode sets qotd,
            // ActionSetDayStreak sets examDate, ActionSetFilter sets savedQuiz, and ActionSetDates
            // sets timeOfDay and currentDateTime together. An action type not listed returns p
            // itself, unchanged.
            return when (action) {
                is SetExamDataAction -> p.copy(examMetadata = action.examMetadata)
                is SetHasPremiumAccess -> p.copy(hasPremiumAccess = action.hasPremiumAccess)
                is SetQuizzesAction -> p.copy(quizzes = action.quizzes)
                is ActionSetMode -> p.copy(qotd = action.qotd)
                is SetSignUpDateAction -> p.copy(signUpDate = action.signUpDate)
                is ActionSetDayStreak -> p.copy(examDate = action.examDate)
                is ActionSetFilter -> p.copy(savedQuiz = action.savedQuiz)
                is ActionSetDates -> p.copy(timeOfDay = action.timeOfDay, currentDateTime = action.currentDateTime)
                is SetCalendarTypeAction -> p.copy(selectedCalendarType = action.type)
                is SetShowCalendarTextDescriptionIsChecked -> p.copy(showCalendarTextDescriptionIsChecked = action.isChecked)
                is SetOfferDraleLor -> p.copy(offerDraleLor = action.offer)
                is SetShowReferralGreeting -> p.copy(showReferralGreeting = action.show)
                is SetIsLevelUpEnabled -> p.copy(isLevelUpEnabled = action.isLevelUpEnabled)
                is SetNumAssignments -> p.copy(numAssignments = action.numAssignments)
                is SetAssignmentsEnabled -> p.copy(assignmentsEnabled = action.assignmentsEnabled)
                else -> p
            }
        }
    }

    init {
        // Both the timestamp and timeOfDay come from this one reading, so they agree until
        // ActionSetDates replaces both.
        val now = currentDateTimeWrapper.currentDateTime()
        val timeOfDay = StreakMapper.getTimeOfDay(now)
        // Arguments are positional and must follow State's constructor order, the same order
        // loadItem destructures. The second value, read as hasPlus in loadItem, starts as true, so
        // the upgrade flag (!hasPlus) stays false until SetHasPremiumAccess arrives. The
        // thirteenth value starts as NoneAction.
        setState(
            ScreenState(
                null,
                true,
                emptyList(),
                null,
                null,
                null,
                null,
                timeOfDay,
                now,
                StudyFilter.ALL_STUDYING,
                false,
                false,
                NoneAction,
                false,
                false,
                false,
                0
            )
        )
    }

    /**
     * Handling an item does nothing for this screen.
     */
    override fun handleItem(p: ScreenState) = Unit

    /**
     * Returns the route for the chosen mode and also saves it in state as quizSelection. That
     * field is skipped by loadItem's destructuring, so it does not affect what is displayed.
     */
    fun onModeSelected(mode: QuizMode, openAssignments: Boolean): Mode {
        val p = currentState()
        // The subjects are read on every call, but only the free-question check below uses them.
        val subjects = crashFileStore.datastore.getAvailableSubjects()
        var route: Mode? = null
        // One branch per quiz mode
        when (mode) {
            QuizMode.QOTD -> {
                val questionId = p.qotd?.serial
                // The most recent question-of-the-day quiz is the one with the greatest
                // startedAt.iso.
                val latestQotdQuiz = p.quizzes
                    .filter { it.mode == QuizMode.QOTD }
                    .maxByOrNull { it.startedAt.iso }
                val latestQotdDate = latestQotdQuiz?.startedAt?.iso?.toLocalDate()
                // A question-of-the-day quiz started today is reopened with the flag true.
                // Otherwise a new quiz is built from today's qotd serial. With no quiz today and
                // no qotd, params stays null and the mode yields no route.
                val params = if (latestQotdDate == crashFileStore.currentDateTimeWrapper.currentDate()) {
                    TakeQuizParams(latestQotdQuiz!!.copy(), true)
                } else if (questionId != null) {
                    // The new quiz holds exactly one question, gives feedback after each answer
                    // and uses manual selection.
                    TakeQuizParams(
                        createQuiz(
                            QuizMode.QOTD,
                            crashFileStore.currentDateTimeWrapper.currentDateTime(),
                            AnswerFeedbackMode.AS_I_GO,
                            QuizSelectionMode.MANUAL,
                            questionIds = listOf(questionId)
                        )
                    )
                } else {
                    null
                }
                if (params != null) {
                    route = QotDRoute(params)
                }
            }
            // Quick 10 builds its quiz immediately through the quiz launcher. The other modes only
            // pick a route and its config.
            QuizMode.QUICK_10 -> route = Quick10Route(crashFileStore.quizLauncher.createQuick10Quiz())
            // This mode produces no route here, which makes the result NoneAction.
            QuizMode.UNKNOWN -> {
            }
            QuizMode.BUILD_YOUR_OWN -> route = PremiumQuizRoute(ByoRalroTecParams.instance)
            QuizMode.WEAKEST_SUBJECT -> route = PremiumQuizRoute(WeakestSubjectRalroTecParams.instance)
            QuizMode.TIMED -> route = Timed()
            QuizMode.MISSED_QUESTIONS -> route = PremiumQuizRoute(MissedQuestionsRalroTecParams.instance)
            // Level up always starts with its flag set to false here.
            QuizMode.LEVEL_UP -> route = PremiumQuizRoute(LevelUpConfigParams(false))
            QuizMode.MOCK_EXAM -> route = PremiumQuizRoute(DraleLorOnboardingParams.instance)
            // The caller's openAssignments flag is passed straight into the assignments config.
            QuizMode.ASSIGNMENT -> route = AssignmentsRoute(AssignmentsConfigParams(openAssignments))
        }

        // A missing route becomes NoneAction and skips both the resume and the free-question
        // checks.
        if (route == null) {
            route = NoneAction
        } else {
            // A saved quiz takes precedence over everything else. The chosen route is wrapped so
            // the saved quiz is offered first, and the free-question check is skipped.
            val savedQuiz = p.savedQuiz
            if (savedQuiz != null) {
                val params = TakeQuizParams(savedQuiz, false)
                route = ResumeQuizRoute(params, route)
            } else if (!p.hasPremiumAccess) {
                // Only Quick 10 and timed quizzes are checked against the pool of unanswered
                // questions.
                if (mode == QuizMode.QUICK_10 || mode == QuizMode.TIMED) {
                    val questionSelector = crashFileStore.questionSelector
                    // Without premium access, an empty set of unanswered questions across the
                    // available subjects wraps the route in OutOfFreeQuestionsRoute. For example,
                    // a user who has answered every free question and taps Quick 10 is sent to
                    // that route, carrying the Quick 10 route inside it.
                    if (questionSelector.unansweredQuestionIds(questionSelector.questionsForSubjects(subjects)).isEmpty()) {
                        route = OutOfFreeQuestionsRoute(route)
                    }
                }
            }
        }

        // State is re-read here rather than copied from p, so the write starts from the latest
        // state.
        setState(currentState().copy(quizSelection = route))
        return route
    }

    /**
     * A pure mapping from the given state. It reads current dates from the wrapper, but it does
     * not write state.
     */
    override fun loadItem(p: ScreenState): StudyTabViewState {
        // Destructuring is by position, so reordering State's fields would silently shift these
        // values. The seventh and thirteenth components are ignored.
        val (
            examMetadata,
            hasPlus,
            allQuizzes,
            qotd,
            signUpDate,
            draleLorDate,
            _,
            timeOfDay,
            currentDateTime,
            selectedCalendarType,
            showCalendarTextDescriptionIsChecked,
            offerDraleLor,
            _,
            showReferralGreeting,
            isLevelUpEnabled,
            assignmentsEnabled,
            numAssignments
        ) = p
        // The theme picked for the time of day supplies the quote array and every resource and
        // colour used below.
        val idleTimeState = StudyTabTheme.of(timeOfDay)

        val resources = crashFileStore.resources

        // Milestone messages count quizzes other than question-of-the-day and mock-exam quizzes.
        val quizzes = allQuizzes.filter { it.mode != QuizMode.QOTD && it.mode != QuizMode.MOCK_EXAM }

        // Truncating to midnight lets whole days be compared as date-times.
        val todayStartDate = currentDateTime
            .withHour(0)
            .withMinute(0)
            .withSecond(0)
            .withNano(0)

        val examStartDate = draleLorDate?.run {
            withHour(0)
                .withMinute(0)
                .withSecond(0)
                .withNano(0)
        }

        // This is true only when the exam falls on the day after today. A null examDate gives a
        // null start, so the result is false.
        val isExamDay = examStartDate == todayStartDate.plusDays(1)
        // Priority runs in this order: exam-tomorrow quote, referral greeting, exact milestone
        // counts, then the time-of-day quote.
        val straightToScoreText: Spanned = if (isExamDay) {
            val quote = resources.getStringArray(R.array.s_quotes_face_to_face)
            // The quote is picked from a seed that stays the same for the whole day
            val todayRandom = (todayStartDate.dayOfYear + todayStartDate.year)
                .let { n -> Random(n) }
            // The index is the absolute first nextInt of a Random seeded with dayOfYear plus year,
            // modulo the array size. Any two days with the same sum get the same quote.
            val randomIndex = abs(todayRandom.nextInt()) % quote.size
            val text = quote[randomIndex]
            TextUtils2.html(text)
        } else if (showReferralGreeting) {
            // Only the 10 day streak referral message is shown
            val greetingMessage = resources.getString(R.string.referral_greeting_message)
            val actionMessage = resources.getString(R.string.referral_message_action)
            val streakReferral = StreakReferral.TEN_DAY_STREAK_REFERRAL

            // Only the action part carries the clickable span. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
            // inserted at its edges outside the span.
            SpannableStringBuilder()
                    .append(greetingMessage)
                    .append('\n')
                    .append(
                            actionMessage,
                            ClickableSpanLink(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
        } else if (quizzes.count() == 10) {
            // Only exact counts match. For example, 10 filtered quizzes show this message, while
            // 11 fall through to the time-of-day quote.
            val text = resources.getString(R.string.dynamic_message_10_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 20) {
            val text = resources.getString(R.string.dynamic_message_20_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 30) {
            val text = resources.getString(R.string.dynamic_message_30_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 40) {
            val text = resources.getString(R.string.dynamic_message_40_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 50) {
            val text = resources.getString(R.string.dynamic_message_50_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 60) {
            val text = resources.getString(R.string.dynamic_message_60_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 75) {
            val text = resources.getString(R.string.dynamic_message_75_questions_answered)
            TextUtils2.html(text)
        } else if (quizzes.count() == 100) {
            val text = resources.getString(R.string.dynamic_message_100_questions_answered)
            TextUtils2.html(text)
        } else {
            val quotes = resources.getStringArray(idleTimeState.quotesArrayRes)
            // The seed uses the same day fields as the exam-tomorrow quote, so the choice stays
            // fixed for the whole day.
            val currentDateTimeRandom = (currentDateTime.dayOfYear + currentDateTime.year).let { seed ->
                Random(seed)
            }
            val randomIndex = abs(currentDateTimeRandom.nextInt()) % quotes.size
            val text = quotes[randomIndex]
            TextUtils2.html(text)
        }
        val straightToScoreTextColorized = EquatableSpanned(straightToScoreText)
        // With no exam metadata, the exam name is empty.
        val examName = examMetadata?.name ?: ""
        // All-studying keeps every quiz, including the question-of-the-day and mock-exam quizzes
        // left out of the milestone count. The when has no else, so any new StudyFilter value must
        // be handled here.
        val selectedQuizzes = when (selectedCalendarType) {
            StudyFilter.ALL_STUDYING -> allQuizzes
            StudyFilter.QOTD -> allQuizzes.filter { it.mode == QuizMode.QOTD }
        }

        // Today comes from the wrapper at load time, not from the currentDateTime stored in state.
        val today = crashFileStore.currentDateTimeWrapper.currentDate()

        val signUpDate2 = signUpDate?.toLocalDate()
        val draleLorDate2 = draleLorDate?.toLocalDate()
        val multiHandler = crashFileStore.multiHandler

        /**
         * Whether the user signed up during the current week, compared by week-based year and
         * week of that year for the default locale.
         */
        val showWeeksPrevious = signUpDate2?.let { signupAt ->
            val weekFields = WeekFields.of(Locale.getDefault())
            // The week-based year is compared too, so week 1 of two different years does not
            // match.
            val weekOfSignup = signupAt[weekFields.weekOfWeekBasedYear()]
            val weekOfYearOfSignup = signupAt[weekFields.weekBasedYear()]
            val weekOfToday = today[weekFields.weekOfWeekBasedYear()]
            val weekOfYearOfToday = today[weekFields.weekBasedYear()]
            weekOfSignup == weekOfToday && weekOfYearOfSignup == weekOfYearOfToday
        } ?: false

        /**
         * When the user signed up this week, the calendar shows the week a week ahead of today.
         */
        val anchorForWeek = if (showWeeksPrevious) today.plusDays(7) else today

        val daysForThisWeek = multiHandler.datesOfWeek(anchorForWeek)

        // Calendar days are keyed by createdAt, whereas the question-of-the-day checks use
        // startedAt.
        val daysWithDatableQuizzes = selectedQuizzes.filter { it.createdAt.toLocalDate() in daysForThisWeek }

        val quizPairs = daysWithDatableQuizzes.map {
            it.createdAt.toLocalDate() to it
        }

        /**
         * Only the first quiz of each date is kept.
         */
        val dateDistinctPairs = quizPairs.distinctBy { it.first }

        // Without the distinctBy above, toMap would keep the last quiz of each date instead of the
        // first.
        val datesToQuizzesThisWeek = dateDistinctPairs.toMap()

        // This one value feeds both streakText and the summary texts.
        val streakNumber = v1_2.n(selectedQuizzes, today)

        val calendarDays = daysForThisWeek.map { date ->
            val isBeforeSignUp = signUpDate2 != null && date.isBefore(signUpDate2)
            // Neighbours outside the displayed week are absent from the map, so the first and last
            // days never draw a bar toward days that are not shown.
            val previousDay = datesToQuizzesThisWeek[date.minusDays(1)]
            val targetDay = datesToQuizzesThisWeek[date]
            val nextDay = datesToQuizzesThisWeek[date.plusDays(1)]
            val dayString = date.dayOfMonth.toString()
            val marker = when (selectedCalendarType) {
                // For example, quizzes on three consecutive days give a right bar, then a full
                // bar, then a left bar. A day whose neighbours are both empty gets a plain circle.
                StudyFilter.ALL_STUDYING -> when {
                    isBeforeSignUp -> DayMarker.EMPTY
                    targetDay == null -> DayMarker.EMPTY
                    previousDay != null && nextDay != null -> DayMarker.CIRCLE_BAR
                    previousDay != null -> DayMarker.CIRCLE_LEFT_BAR
                    nextDay != null -> DayMarker.CIRCLE_RIGHT_BAR
                    else -> DayMarker.CIRCLE
                }
                // A single correct answer gives a filled circle. Any other count gives a ring.
                StudyFilter.QOTD -> when {
                    isBeforeSignUp -> DayMarker.EMPTY
                    targetDay == null -> DayMarker.EMPTY
                    targetDay.correctCount == 1 -> DayMarker.CIRCLE
                    else -> DayMarker.RING
                }
            }
            // Days before sign-up and days without a quiz draw no circle.
            val circleColor = when {
                isBeforeSignUp -> android.R.color.transparent
                targetDay == null -> android.R.color.transparent
                else -> when (selectedCalendarType) {
                    StudyFilter.ALL_STUDYING -> idleTimeState.allStudyingDayColor
                    StudyFilter.QOTD -> if (targetDay.correctCount == 1) {
                        idleTimeState.qotdCorrectDayColor
                    } else {
                        idleTimeState.qotdIncorrectDayColor
                    }
                }
            }
            // Days before sign-up and empty days use separate text colours.
            val textColor = when {
                isBeforeSignUp -> idleTimeState.beforeSignUpDayTextColor
                targetDay == null -> idleTimeState.emptyDayTextColor
                else -> when (selectedCalendarType) {
                    StudyFilter.ALL_STUDYING -> idleTimeState.allStudyingDayTextColor
                    StudyFilter.QOTD -> if (targetDay.correctCount == 1) {
                        idleTimeState.qotdCorrectDayTextColor
                    } else {
                        idleTimeState.qotdIncorrectDayTextColor
                    }
                }
            }
            // A day is marked as today by date equality. It shows the exam scribble only in the
            // all-studying view.
            CalendarDay(
                dayString,
                marker,
                circleColor,
                textColor,
                date == today,
                date == draleLorDate2 && selectedCalendarType == StudyFilter.ALL_STUDYING
            )
        }

        val calendarResources = multiHandler.resources

        val streakText = calendarResources.getString(R.string.calendar_detail_state_religious, streakNumber)

        val formatter = multiHandler.formatter

        val summaryText = when (selectedCalendarType) {
            StudyFilter.ALL_STUDYING -> {
                // This counts distinct days with a quiz in the displayed week, not quizzes. For
                // example, three quizzes on one day give 1.
                val quizzesThisWeekCount = datesToQuizzesThisWeek.size
                val summary = calendarResources.getString(
                    R.string.calendar_summary_state_beacons7,
                    formatter.format(today),
                    calendarResources.getQuantityString(2131886086, quizzesThisWeekCount, quizzesThisWeekCount),
                    formatter.format(daysForThisWeek.last()),
                    streakNumber
                )
                // An exam reminder is appended only when the exam date lies in the displayed week.
                // Its text differs for past, today and future exam dates.
                if (draleLorDate2 != null && draleLorDate2 in daysForThisWeek) {
                    val draleLorFormatted = formatter.format(draleLorDate2)

                    val examReminder = when {
                        draleLorDate2.isBefore(today) ->
                            calendarResources.getString(R.string.calendar_summary_state_beacons8, draleLorFormatted)
                        draleLorDate2 == today ->
                            calendarResources.getString(2132018705)
                        else ->
                            calendarResources.getString(R.string.calendar_summary_state_beacons4, draleLorFormatted)
                    }

                    "$summary $examReminder"
                } else {
                    summary
                }
            }
            StudyFilter.QOTD -> {
                val todayFormatted = formatter.format(today)
                val quizzesThisWeekCount = datesToQuizzesThisWeek.size
                val startDate = formatter.format(daysForThisWeek.last())

                // Each day counts as a success only when correctCount is exactly 1. For example,
                // three days with two correct give successCount 2 and failCount 1.
                val successCount = datesToQuizzesThisWeek.count {
                    it.value.correctCount == 1
                }
                val failCount = quizzesThisWeekCount - successCount

                // No days and exactly one day have their own texts. Two or more days use the full
                // breakdown with a pluralised noun.
                when (quizzesThisWeekCount) {
                    0 -> calendarResources.getString(R.string.calendar_summary_state_beacons3, todayFormatted, startDate)
                    1 -> when (successCount) {
                        1 -> calendarResources.getString(R.string.calendar_summary_state_beacons5, todayFormatted, startDate, streakNumber)
                        else -> calendarResources.getString(R.string.calendar_summary_state_beacons6, todayFormatted, startDate, streakNumber)
                    }
                    else -> {
                        val pluralized = calendarResources.getQuantityString(
                                R.plurals.plural_question,
                                quizzesThisWeekCount
                        )

                        calendarResources.getString(
                                R.string.calendar_summary_state_beacons2,
                                todayFormatted,
                                quizzesThisWeekCount,
                                pluralized,
                                startDate,
                                successCount,
                                failCount,
                                streakNumber
                        )
                    }
                }
            }
        }

        // True when the description toggle is off and some day shows the exam scribble. That
        // requires the exam date in this week and the all-studying view.
        val hasSearched = !showCalendarTextDescriptionIsChecked && calendarDays.any { it.showExamDateScribble }

        // The latest question-of-the-day quiz is picked the same way as in onModeSelected.
        val latestQotdQuiz = allQuizzes
            .filter { it.mode == QuizMode.QOTD }
            .maxByOrNull { it.startedAt.iso }
        // With no question-of-the-day quiz at all, it counts as not taken today.
        val qotdTakenToday = if (latestQotdQuiz != null) {
            latestQotdQuiz.startedAt.iso.toLocalDate().isEqual(crashFileStore.currentDateTimeWrapper.currentDate())
        } else {
            false
        }

        with(idleTimeState) {
            // Arguments are positional, and the unqualified theme fields come from idleTimeState.
            // The question-of-the-day card is offered only when a qotd exists and it has not been
            // taken today. Calendar days are passed as a new ArrayList.
            return StudyTabViewState(
                greetingRes,
                backgroundRes,
                illustrationRes,
                straightToScoreTextColorized,
                primaryTextColor,
                secondaryTextColor,
                accentColor,
                examName,
                CalendarState(
                    topBorderColor,
                    tabTintColor,
                    calendarTextColor,
                    streakText,
                    streakTextColor,
                    streakIconColor,
                    ArrayList(calendarDays),
                    summaryText,
                    summaryTextColor,
                    toggleDescriptionButtonRes,
                    showCalendarTextDescriptionIsChecked,
                    legendVerticalBarColor,
                    legendTextColor,
                    qotdCorrectDayColor,
                    qotdIncorrectDayColor,
                    allStudyingDayColor,
                    hasSearched,
                    selectedCalendarType
                ),
                cardBackgroundColor,
                !hasPlus,
                qotd != null && !qotdTakenToday,
                crashFileStore.currentDateTimeWrapper.currentDate().format(crashFileStore.dateFormatter),
                offerDraleLor,
                isLevelUpEnabled,
                assignmentsEnabled,
                numAssignments
            )
        }
    }
}
