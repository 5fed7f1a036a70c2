package app.filter

import androidx.lifecycle.ViewModel
import app.common.SnackbarUtil
import app.presenter.Presenter
import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment
import com.cyriro.android.review.filtersheet.FilterViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable

class FilterBottomSheetBinder(
  val view: FilterBottomSheetView,
  val snackbarUtil: SnackbarUtil
) : Presenter() {

  /**
   * Wires the filter sheet's widget events into vm.reduce and renders its outputs; throws
   * ClassCastException unless vm is a FilterViewModel and view is a FilterBottomSheetFragment.
   */
  override fun bind(vm: ViewModel): CompositeDisposable {
    vm as FilterViewModel

    val compositeDisposable = CompositeDisposable()

    val fragment = view as FilterBottomSheetFragment
    val widget = fragment.binding.subjectsWidget

    val subjectsStream = vm.subjectRepository.subjects
      .map { subjects -> SetSubjects(subjects) }

    // A re-emitted identical toggle is dropped; uncheck removes the subject, so unchecking an
    // unselected one leaves the set unchanged.
    val onSubjectCheckedStream = widget.onSubjectCheckedChange
      .distinctUntilChanged()
      .withLatestFrom(vm.state) { (subject, isChecked), state ->
        SetSelectedSubjects(
          if (isChecked) state.selectedSubjects + subject else state.selectedSubjects - subject
        )
      }

    // Select-all copies every known subject; with an empty subject list both branches yield an
    // empty set.
    val onSelectAllStream = widget.selectAllSubjectsCheckedStateChanged
      .distinctUntilChanged()
      .withLatestFrom(vm.state) { isChecked, state ->
        SetSelectedSubjects(if (isChecked) state.subjects.toSet() else emptySet())
      }

    // Shared so that both streams below react to the same clicks
    val applyFiltersClickedStream = fragment.binding.submitButton.clicks()
      .map { TapEvent.ApplyFilters }
      .share()

    // Always true here, so each click first publishes Loading before the save result arrives.
    val applyFiltersLoadingStream = applyFiltersClickedStream
      .map { tapEvent -> tapEvent is TapEvent.ApplyFilters }
      .filter { isApplyFilters -> isApplyFilters }
      .map { SetLoadingState(LoadingState.Loading) }

    // A new click cancels any save still running, so only the latest save's loading states reach
    // the reducer.
    val saveFiltersStream = applyFiltersClickedStream
      .switchMap { vm.saveAndUpdateFilters() }
      .map { loadingState -> SetLoadingState(loadingState) }

    // Every action is reduced against the latest state; only changed states are published
    compositeDisposable.add(
      Observable.merge(
        listOf(
          subjectsStream,
          onSubjectCheckedStream,
          onSelectAllStream,
          applyFiltersLoadingStream,
          saveFiltersStream
        )
      )
        .withLatestFrom(vm.state) { action, state -> vm.reduce(state, action) }
        .distinctUntilChanged()
        .subscribe { state -> vm.updateState(state) }
    )

    // Rendering and snackbars touch views, so both are moved to the main thread.
    compositeDisposable.add(
      vm.loadingState
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { loadingState -> view.render(loadingState) }
    )

    compositeDisposable.add(
      vm.actionStream
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { action -> snackbarUtil.show(action) }
    )

    return compositeDisposable
  }
}
