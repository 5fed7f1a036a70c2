package review

import analytics.AnalyticsTracker
import app.common.selections
import app.presenter.Presenter
import com.cyriro.android.review.filtersheet.FilterSheetLauncher
import app.ui.binding.TabbedListBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class ReviewPresenter(
    private val view: ReviewView,
    val navigator: ReviewNavigator,
    val filterBottomSheetUtil: FilterSheetLauncher,
    private val analytics: AnalyticsTracker
) : Presenter<ReviewViewModel, ReviewEvent>() {

    /**
     * The caller owns the returned disposable and must dispose it to stop every subscription made
     * here.
     */
    override fun bind(viewModel: ReviewViewModel): CompositeDisposable {
        val compositeDisposable = CompositeDisposable()

        val searchTextChanges = view.onSearchTextChanged
        val filterChanges = filterBottomSheetUtil.onFiltersChanged

        // Needs the view binding to be set and to be a TabbedListBinding, otherwise this throws.
        val tabChanges = (view.binding!! as TabbedListBinding).tabLayout.selections()
            .map { it.position }

        val removeFilter = view.onRemoveFilterTapped
        val scrollPositions = view.onListScrollPositionChanged

        // Each search text change sends both SearchTextUpdated and SearchStarted, in the order
        // listed below.
        val events = Observable.merge(
            listOf<Observable<out ReviewEvent>>(
                viewModel.selectedExamData.examMetadata.map(::SetExamData),
                Observable.combineLatest(
                    viewModel.datastore.questions,
                    viewModel.datastore.answers,
                    viewModel.datastore.flaggedQuestions,
                    viewModel.repository.updates,
                    viewModel.datastore.subscriptions,
                    ::QuestionDataUpdated
                ),
                searchTextChanges.map(::SearchTextUpdated),
                filterChanges.map(::FilterUpdated),
                removeFilter.withLatestFrom(viewModel.states, ::RemovedFilter),
                tabChanges.map(::TabSelected),
                scrollPositions.withLatestFrom(viewModel.states, ::TabScrolled),
                searchTextChanges.map(::SearchStarted)
            )
        )

        // Every event is reduced against the latest state; unchanged states are skipped
        compositeDisposable.add(
            events.observeOn(viewModel.scheduler)
                .withLatestFrom(viewModel.states, viewModel::reduce)
                .distinctUntilChanged()
                .subscribe(viewModel::updateState)
        )

        // Rendering and scrolling are moved to the main thread because they touch views.
        compositeDisposable.add(
            viewModel.viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::render)
        )

        // Actions from all three sources are mapped by the view model and handled on the main
        // thread.
        compositeDisposable.add(
            Observable.merge(
                    view.mainActions,
                    view.secondaryActions,
                    view.tertiaryActions
            ).map(viewModel::toAction)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReviewActionHandler(this))
        )

        compositeDisposable.add(
            viewModel.scrollEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::scrollTo)
        )

        return compositeDisposable
    }

    override fun onStart(viewModel: ReviewViewModel) {
        super.onStart(viewModel)

        analytics.trackScreenView("Review Tab")
    }

}
