package app.stats

import android.content.res.Resources
import app.common.BrowserUtil
import app.common.DatePickerController
import app.common.SimpleDialogUtil
import app.common.Streak
import app.chooseplan.ui.ChoosePlanDialogController
import app.ui.binding.GaugeStatsBinding
import analytics.AnalyticsTracker
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

/**
 * Binds the stats tab: state inputs are folded into one view model state, and clicks, dialog
 * results and events are routed to handlers on the main thread.
 */
class StatsPresenter(
    private val view: StatsTabFragment,
    private val navigator: ReviewRepository,
    private val analytics: AnalyticsTracker,
    private val resources: Resources,
    private val datePickerDialogUtil: DatePickerController,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val choosePlanSheetUtil: ChoosePlanDialogController,
    private val browserUtil: BrowserUtil
) : Presenter<StatsTabModel>() {

    override fun bindState(viewModel: StatsTabModel): SubscriptionGroup {
        // Shared by the exam date and premium mappings so both see the same latest questions and
        // quizzes pairing; emits only after both sources have emitted once.
        val questionsAndQuizzes = Observable.combineLatest(
            viewModel.accountManager.questions,
            viewModel.accountManager.quizzes,
            StateMappers.combineQuestionsQuizzes
        )

        // Every subscription is added to one group so the caller can dispose them together when
        // the tab unbinds.
        return SubscriptionGroup().apply {
            // Each source maps to a change that is folded over the current state;
            // distinctUntilChanged drops folds that leave the state equal, so identical states are
            // not pushed again.
            add(
                Observable.merge(
                    listOf(
                        viewModel.stateHolder.stateStream
                            .map(StateMappers.metadataToAction),

                        viewModel.accountManager.answers
                            .map(StateMappers.answersToMetrics),

                        viewModel.accountManager.questions
                            .map(StateMappers.mapToQuestions),

                        questionsAndQuizzes
                            .map(StateMappers.stateToExamDate),

                        viewModel.accountManager.quizzes
                            .map(StateMappers.stateToMetrics),

                        Observable.combineLatest(
                            questionsAndQuizzes,
                            viewModel.accountManager.premium,
                            StateMappers.booleanToPremium
                        ),

                        datePickerDialogUtil.dateSubjectView
                            .flatMap(Longs.toViewDateDialog(viewModel))
                            .map(StateMappers.trueText),

                        simpleDialogUtil.dialogDismissed
                            .map(StateMappers.emptyToState),

                        view.expansionSubject
                            .map(StateMappers.falseText)
                    )
                )
                    .scan(viewModel.scheduler, StateReducerBridge(viewModel))
                    .distinctUntilChanged()
                    .subscribe(TabScrollPositions(viewModel, 1))
            )

            // Button results of the dialogs shown from this tab
            add(
                Observable.merge(
                    simpleDialogUtil.dialogListener(2131362737).map(StateMappers.emptyText),
                    simpleDialogUtil.dialogListener(2131362738).map(StateMappers.errorToState),
                    simpleDialogUtil.dialogListener(2131362736).map(StateMappers.dateToString)
                )
                    .switchMap(TabScrollPositions(viewModel, 2))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleTabEvent)
            )

            // Handlers touch views, so each stream switches to the main thread before subscribing.
            add(
                viewModel.viewEvents
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = view::handleQuizzesEvent)
            )

            add(
                viewModel.presenterEvents
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleDialogAction)
            )

            add(
                view.adapter.headerClicks
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleHeaderEvent)
            )

            add(
                view.adapter.footerClicks
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleFooterEvent)
            )

            // The non-null assertion throws if the binding is null, so state must be bound only
            // while the view's binding exists.
            add(
                (view.binding!! as GaugeStatsBinding).actionButton.clicks()
                    .map(TabScrollPositions(viewModel, 0))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleAction)
            )
        }
    }

    /**
     * Reads the clock once so the streak and the exam date mapping use the same instant for the
     * whole binding.
     */
    override fun bindEvents(viewModel: StatsTabModel): SubscriptionEvent {
        val time = viewModel.dateTimeWrapper.now()
        val streak = Streak.from(time)
        val examDateState = viewModel.accountManager.examDates
            .map(LicenseMapper(19, viewModel, time))

        return SubscriptionGroup().apply {
            // The streak event comes first, so the fold starts from it before any exam date change
            // arrives.
            add(
                Observable.merge(
                    Observable.just(ClearTapEvent(streak)),
                    examDateState
                )
                    .scan(viewModel.scheduler, EventStateReducer(23, viewModel))
                    .distinctUntilChanged()
                    .subscribe(StateReducerBridge(viewModel))
            )

            add(
                viewModel.eventsHolder.events
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(onNext = ::handleExitStatsEvent)
            )
        }
    }

    /**
     * Calls the superclass first so its enter logic runs before the screen view is tracked.
     */
    override fun onEnter(viewModel: StatsTabModel) {
        super.onEnter(viewModel)
        analytics.trackScreenView("Stats Tab")
    }

}
