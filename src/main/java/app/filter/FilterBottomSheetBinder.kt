/*
 * Wires the filter bottom sheet's widget events to the view model and renders what comes back.
 * Subject data, subject check changes, select-all changes and submit taps are each mapped to
 * actions. These actions are merged, reduced against the latest value of vm.states, and passed to
 * vm.updateIfChanged. View states and effects are observed on the Android main thread. Every
 * subscription goes into one CompositeDisposable that is returned, so disposing it stops them all.
 */
package app.filter

import app.common.SnackbarUtil
import app.presenter.Presenter
import io.reactivex.rxjava3.disposables.Disposable
import app.filter.SubjectKindBase as LoadingState
import app.filter.SubjectKindRoot as TapEvent
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FilterBottomSheetBinder(
  val view: FilterBottomSheetView,
  val snackbarUtil: SnackbarUtil
) : Presenter<FilterViewModel>() {

  override fun createDisposables(vm: FilterViewModel): Disposable {

    // Every stream merged below must emit a ChangeState, because each action is cast to
    // ChangeState before vm.reduce and any other type throws ClassCastException.
    val compositeDisposable = CompositeDisposable()

    // The cast throws if the view is not a FilterBottomSheetFragment; the widget and submit button
    // are reached through its viewBinding.
    val fragment = view as FilterBottomSheetFragment
    val widget = fragment.viewBinding.subjectsWidget

    val subjectsStream = vm.questions
      .map(FilterFunctions.session5)

    // A repeated identical (subject, isChecked) pair is dropped, and nothing is emitted until
    // vm.states has emitted once. Checking a subject already in the set leaves the set unchanged.
    val onSubjectCheckedStream = widget.onSubjectCheckedChange
      .distinctUntilChanged()
      .withLatestFrom(vm.states) { (subject, isChecked), state ->
        SetSelectedSubjects(
          if (isChecked) state.selectedSubjects + subject else state.selectedSubjects - subject
        )
      }

    val onSelectAllStream = widget.getSelectAllSubjectsCheckedStateChanged()
      .distinctUntilChanged()
      .withLatestFrom(vm.states, FilterFunctions.disposable1)

    // Shared so that both streams below react to the same clicks
    val applyFiltersClickedStream = fragment.viewBinding.submitButton.tapEvents()
      .map(FilterFunctions.handler0)
      .share()

    // Only taps whose mapped event is a SubjectKindC pass on, producing a loading action.
    val applyFiltersLoadingStream = applyFiltersClickedStream
      .map { tapEvent -> tapEvent is SubjectKindC }
      .filter { isApplyFilters -> isApplyFilters }
      .map(FilterFunctions.binding2)
      .map(FilterFunctions.plaintext3)

    // The tap itself is folded into the state too, so the review filter closes once applied.
    val applyFiltersTapStream = applyFiltersClickedStream
      .map(FilterFunctions.task7)

    // This runs for every tap, not only SubjectKindC ones; switchMap drops a pending save result
    // when a newer tap arrives.
    val saveFiltersStream = applyFiltersClickedStream
      .switchMap { vm.saveAndUpdateFilters() }
      .map(FilterFunctions.plaintext3)

    // Every action is reduced against the latest state; only changed states are published
    compositeDisposable.add(
      Observable.merge(
        listOf(
          subjectsStream,
          onSubjectCheckedStream,
          onSelectAllStream,
          applyFiltersLoadingStream,
          applyFiltersTapStream,
          saveFiltersStream
        )
      )
        .withLatestFrom(vm.states) { action, state -> vm.reduce(state, action as ChangeState) }
        .distinctUntilChanged()
        .subscribe { state -> vm.updateIfChanged(state) }
    )

    // Rendering is moved to the main thread because the view is touched here.
    compositeDisposable.add(
      vm.viewStates
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { loadingState -> view.render(loadingState) }
    )

    compositeDisposable.add(
      vm.effects
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { action -> handleAction(action) }
    )

    return compositeDisposable
  }

  /**
   * Applies the chosen subjects and closes the sheet, or, once the exam's subjects were saved,
   * confirms with a snackbar and closes it; NONE does nothing.
   */
  private fun handleAction(action: Any) {
    val fragment = view as FilterBottomSheetFragment
    // With no dismissCallback set, the sheet is still dismissed, just without passing the
    // selection on.
    if (action is DismissAndApplyFilters) {
      fragment.dismissCallback?.invoke(action.selectedSubjects)
      fragment.dismiss()
    } else if (action == SubjectKindA.INSTANCE_A) {
      snackbarUtil.showMessage(2132017437)
      fragment.dismiss()
    }
  }
}

