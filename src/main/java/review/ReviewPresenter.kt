/*
 * Wires the review screen's inputs, state and outputs together while a view model is attached.
 * View inputs and datastore streams are merged into events, and each event is reduced against the
 * latest state before being stored back. View states flow to the view's render on the main thread.
 * View events become actions run by ReviewActionHandler, and scroll events drive the view's
 * scrolling. All subscriptions go into one disposable that is returned to the caller.
 */
package review

import analytics.AnalyticsTracker
import com.jakewharton.rxbinding4.material.selections
import app.presenter.Presenter
import com.cyriro.android.review.filtersheet.FilterSheetLauncher
import app.ui.binding.TabbedListBinding
import quiz.results.ReviewTab
import review.toAction
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ReviewPresenter(
    private val view: ReviewView,
    val navigator: ReviewNavigator,
    val filterBottomSheetUtil: FilterSheetLauncher,
    private val analytics: AnalyticsTracker
) : Presenter<ReviewViewModel>() {

    override fun createDisposables(viewModel: ReviewViewModel): Disposable {
        val compositeDisposable = CompositeDisposable()

        // The search text stream feeds two events below: the search action and a scroll-position
        // reset.
        val searchTextChanges = view.textEvents
        val filterChanges = filterBottomSheetUtil.appliedEvents

        // Needs the view binding to be set and to be a TabbedListBinding, otherwise this throws.
        // The tab a new view starts on is not a choice: render selects the state's tab instead.
        val tabChanges = (view.binding!! as TabbedListBinding).tabLayout.selections()
            .skip(1)
            .map { it.position }

        // Subject removals and scroll positions are joined with the latest state, so any emitted
        // before the state stream's first value are dropped.
        val removeFilter = view.subjectEvents
        val scrollPositions = view.scrollPositions

        // The list is typed as Observable of Any, so the reduce step casts each event back to
        // ReviewEvent. The datastore combination emits only after all five streams have emitted
        // once, then on any change.
        val events = Observable.merge(
            listOf<Observable<out Any>>(
                viewModel.selectedExamData.examMetadataStream.map(::SetExamData),
                Observable.combineLatest(
                    viewModel.datastore.examQuestionMapStream,
                    viewModel.datastore.savedQuestionsStream,
                    viewModel.datastore.flaggedQuestionsStream,
                    viewModel.datastore.updates,
                    viewModel.datastore.premium,
                    ::QuestionDataUpdated
                ),
                searchTextChanges.map(ReviewMapFunction.searchTextAction),
                filterChanges.map(ReviewMapFunction.subjectsAction),
                removeFilter.withLatestFrom(viewModel.states, ReviewMapFunction.emptySubjects),
                tabChanges.map { ReviewTab.entries[it] }.map(ReviewMapFunction.tabAction),
                scrollPositions.withLatestFrom(viewModel.states, ReviewMapFunction(10)),
                searchTextChanges.map(ReviewMapFunction.resetScrollPositions)
            )
        )

        // Every event is reduced against the latest state; unchanged states are skipped
        compositeDisposable.add(
            events.observeOn(viewModel.scheduler)
                .withLatestFrom(viewModel.states) { event, state -> viewModel.reduce(event as ReviewEvent, state) }
                .distinctUntilChanged()
                .subscribe(viewModel::updateIfChanged)
        )

        // Render touches the view, so view states are moved onto the main thread first.
        compositeDisposable.add(
            viewModel.viewStates
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::render)
        )

        // Every event from these three view streams is cast to ReviewEvent2; any other type throws
        // and ends this subscription.
        compositeDisposable.add(
            Observable.merge(
                    view.events,
                    view.actions,
                    view.updates
            ).map { event -> viewModel.toAction(event as ReviewEvent2) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ReviewActionHandler(this))
        )

        compositeDisposable.add(
            viewModel.scrollEvents
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::scrollTo)
        )

        // Disposing this composite stops every subscription added above.
        return compositeDisposable
    }

    override fun attach(viewModel: ReviewViewModel) {
        super.attach(viewModel)

        // Logs a screen view on each attach, after the base attach has run.
        analytics.trackScreenView("Review Tab")
    }

}
