/*
 * Drives the stats tab by turning account, exam, dialog, picker and list streams into state
 * actions and view effects. In bindState and bindEvents, action streams move to the view model's
 * scheduler, are paired with its latest state, reduced, deduplicated and handed to
 * StateReducerBridge. Other subscriptions run on the main thread: rendering view events, opening
 * the plan chooser, navigating to quiz results and opening the exam date picker, whose picked date
 * comes back as an exam-date save. createDisposables joins both groups so one disposal ends them
 * all.
 */
package app.stats

import android.content.res.Resources
import com.cyriro.android.R
import app.common.BrowserUtil
import app.common.DatePickerController
import app.common.SimpleDialogUtil
import app.common.DatePickerParams
import app.common.TimeOfDay
import app.sync.PreferenceLoadError
import app.sync.ScheduledExamDateState
import app.chooseplan.ui.ChoosePlanDialogController
import app.ui.binding.GaugeStatsBinding
import androidx.core.os.bundleOf
import com.cyriro.android.launch.LaunchActivity
import analytics.AnalyticsTracker
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxbinding4.view.clicks
import presenter.Presenter
import stats.ReviewRepository
import java.time.temporal.ChronoUnit

/**
 * navigator must be the LaunchActivity, because quiz clicks cast it to that type to reach its
 * navController.
 */
class StatsPresenter internal constructor(
    private val view: StatsTabFragment,
    private val navigator: ReviewRepository,
    private val analytics: AnalyticsTracker,
    val resources: Resources,
    private val datePickerDialogUtil: DatePickerController,
    val simpleDialogUtil: SimpleDialogUtil,
    internal val choosePlanSheetUtil: ChoosePlanDialogController,
    private val browserUtil: BrowserUtil
) : Presenter<StatsTabView>() {

    override fun createDisposables(viewModel: StatsTabView): Disposable =
        CompositeDisposable(bindState(viewModel), bindEvents(viewModel))

    fun bindState(viewModel: StatsTabView): CompositeDisposable {
        // Emits only after both the question map and the saved questions have emitted, then again
        // whenever either changes; it feeds both the metrics and the answers actions below.
        val questionsAndQuizzes = Observable.combineLatest(
            viewModel.accountManager.examQuestionMapStream,
            viewModel.accountManager.savedQuestionsStream,
            StateMappers.combineQuestionsQuizzes
        )

        return CompositeDisposable().apply {
            // Every source is mapped to a StateAction. An action that arrives before
            // viewModel.states has emitted is dropped by withLatestFrom, and a reduced state equal
            // to the previous one is not passed on.
            add(
                Observable.merge(
                    listOf(
                        viewModel.examDataStore.examMetadataStream
                            .map(StateMappers.metadataToAction),

                        Observable.combineLatest(
                            questionsAndQuizzes,
                            viewModel.accountManager.metricsRelay,
                            StateMappers.answersToMetrics
                        ),

                        viewModel.accountManager.examQuestionMapStream
                            .map(StateMappers.mapToQuestions),

                        questionsAndQuizzes
                            .map(StateMappers.answersToAction),

                        viewModel.accountManager.savedQuestionsStream
                            .map(StateMappers.quizzesToAction),

                        viewModel.accountManager.premium
                            .map(StateMappers.booleanToEvent),

                        // A picked date is saved as the exam date; a failed save shows as an error state.
                        datePickerDialogUtil.dateSubjectView
                            .switchMapSingle { date -> viewModel.accountManager.updateExamDate(date.atStartOfDay()).map<Any> { ScheduledExamDateState.Scheduled }.onErrorReturnItem(PreferenceLoadError) }
                            .map(StateMappers.examDateStateToAction),

                        simpleDialogUtil.negatives
                            .map(StateMappers.emptyToState),

                        view.expansionSubject
                            .map { isExpanded -> SetStudyActivityIsCollapsed(!isExpanded) }
                    )
                )
                    .observeOn(viewModel.scheduler)
                    .withLatestFrom(viewModel.states) { action, state -> viewModel.reduce(action as StateAction, state) }
                    .distinctUntilChanged()
                    .subscribe(StateReducerBridge(viewModel))
            )

            // The reminder dialog's set-date button opens the exam date picker.
            add(
                simpleDialogUtil.buttonClicks(R.id.simple_dialog_confirm_button)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { handleAction(Unit) }
            )

            // View events skip the reducer and go straight to the fragment's render on the main
            // thread.
            add(
                viewModel.viewEvents
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(view::render)
            )

            // The upgrade row opens the plan chooser.
            add(
                view.adapter.expandedCards
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { StatsTabEventHandler(this@StatsPresenter, 1).accept(it) }
            )

            // A quiz of the history opens its results.
            add(
                view.adapter.collapsedCards
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { quiz -> (navigator as LaunchActivity).navController.navigate(R.id.quizResultsFragment, bundleOf("Quiz" to quiz)) }
            )

            // Requires the fragment's binding to be a GaugeStatsBinding with a non-null action
            // button; otherwise the cast or !! throws while state is bound. Each click opens the
            // exam date picker.
            add(
                (view.binding as GaugeStatsBinding).actionButton!!.clicks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(::handleAction)
            )
        }
    }

    /**
     * Emits the time-of-day action once, then a days-until-exam action each time the user's exam
     * metadata emits. Both come from one clock reading taken at bind time, so they stay fixed
     * until the next binding.
     */
    fun bindEvents(viewModel: StatsTabView): CompositeDisposable {
        val time = viewModel.dateTimeWrapper.now()
        // For example, an hour of 14 falls in 12..17 and gives AFTERNOON, and an hour of 3 gives
        // MIDNIGHT.
        val streak = SetTimeOfDay(timeOfDay(time.hour))
        // Counts whole calendar days from today to the scheduled exam date. An exam three days
        // ahead gives 3, one two days past gives -2, and with no exam date the count is null.
        val examDateState = viewModel.accountManager.userExamMetadataStream
            .map { metadata -> SetDaysUntilExam(metadata.scheduledExamDate?.let { ChronoUnit.DAYS.between(time.toLocalDate(), it.iso.toLocalDate()).toInt() }, time) }

        return CompositeDisposable().apply {
            // The time-of-day action is emitted only once, on subscribe; if states has not emitted
            // by the time it reaches withLatestFrom, it is dropped and not sent again.
            add(
                Observable.merge(
                    Observable.just<StateAction>(streak),
                    examDateState
                )
                    .observeOn(viewModel.scheduler)
                    .withLatestFrom(viewModel.states, StateReducerBridge(viewModel))
                    .distinctUntilChanged()
                    .subscribe(StateReducerBridge(viewModel))
            )
        }
    }

    /**
     * Logs a screen view on every attach, after the base attach has run.
     */
    override fun attach(viewModel: StatsTabView) {
        super.attach(viewModel)
        analytics.trackScreenView("Stats Tab")
    }

    /** The gauge's button: sets the exam date, starting from the one already set. */
    private fun handleAction(unit: Unit) {
        // Any missing link in the chain, including no view model or no exam date, gives the picker
        // a null starting date.
        val examDate = viewModel?.accountManager?.userExamMetadata?.scheduledExamDate?.iso
        datePickerDialogUtil.showDatePicker(DatePickerParams(examDate, R.string.stats_set_exam_date))
    }

    /** The part of the day an hour falls in. */
    private fun timeOfDay(hour: Int): TimeOfDay = when (hour) {
        in 0..3 -> TimeOfDay.MIDNIGHT
        in 4..7 -> TimeOfDay.EARLY_MORNING
        in 8..11 -> TimeOfDay.MORNING
        in 12..17 -> TimeOfDay.AFTERNOON
        else -> TimeOfDay.EVENING
    }
}

