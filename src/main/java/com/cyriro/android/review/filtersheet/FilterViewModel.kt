/*
 * Holds the subject sheet's State, builds it from Params, and derives the view state, the one-off
 * effect and the save status stream from it. loadItem turns State into the values render shows,
 * and handleItem turns State into DISMISS, DismissAndApplyFilters or NONE. reduce folds each
 * ChangeState into a new State. saveAndUpdateFilters emits statuses of the same kind as
 * State.loadingState, which SetLoadingState writes. In exam mode, a SUCCESS status is what lets
 * handleItem dismiss the sheet.
 */
package com.cyriro.android.review.filtersheet

import app.filter.DismissAndApplyFilters
import app.filter.FilterBottomSheetViewState
import app.filter.ChangeState
import app.filter.SetLoadingState
import app.filter.SetSelectedSubjects
import app.filter.SetSubjects
import app.filter.SetTapEvent
import app.filter.SubjectKindA
import app.filter.SubjectKindB
import app.filter.SubjectKindC
import app.filter.SubjectKindD
import com.cyriro.android.api.common.Question
import io.reactivex.rxjava3.core.Observable
import app.filter.State
import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import e4.NotificationModel
import app.sync.AccountManager
import app.base.BaseViewModel

class FilterViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewStateFactory: NotificationModel,
    private val datastore: AccountManager
) : BaseViewModel<State, Any, FilterBottomSheetViewState>() {

    init {
        // The sheet cannot work without Params, so a missing entry throws at construction.
        val params = savedStateHandle.get<FilterBottomSheetFragment.Params>("Params")
            ?: throw IllegalArgumentException("Params must be proved when showing a FilterBottomSheetFragment.")
        // The same set fills both the current and the initial selection, so in exam mode saving
        // stays disabled until the user changes the selection.
        val subjects = params.selectedSubjects.toSet()
        setState(
            State(
                subjects,
                params.subjectQuestionCounts,
                params.isEditingExamSubjects,
                subjects,
                emptyList(),
                FilterNotSubmitted,
                SubmitStatusType.IDLE
            )
        )
    }

    override fun handleItem(state: State): Any {
        // In exam mode the sheet closes only after a successful save; in review mode a
        // FilterSubmitted tap produces DismissAndApplyFilters with the current selection.
        return if (state.isEditingExamSubjects) {
            if (state.loadingState == SubmitStatusType.SUCCESS) FilterSheetAction.DISMISS else FilterSheetAction.NONE
        } else {
            when (state.tapEvent) {
                FilterSubmitted -> DismissAndApplyFilters(state.selectedSubjects)
                else -> FilterSheetAction.NONE
            }
        }
    }

    override fun loadItem(state: State): FilterBottomSheetViewState {
        // This flag gates the chips, the apply button and the continue button while a save runs.
        val isNotLoading = state.loadingState != SubmitStatusType.LOADING
        val selectedSubjects = state.selectedSubjects
        val isEditingExamSubjects = state.isEditingExamSubjects
        // Outside exam editing an empty selection counts the questions of all subjects
        val countedSubjects: Collection<Subject> = if (isEditingExamSubjects || selectedSubjects.isNotEmpty()) {
            selectedSubjects
        } else {
            state.subjects
        }
        val filteredQuestionCounts = state.subjectQuestionCounts.filter { (subject, _) ->
            countedSubjects.any { it.name == subject.name }
        }
        val totalQuestions = filteredQuestionCounts.values.sum()
        val subjectChips = viewStateFactory.chipFactory.createChips(
            state.subjects,
            selectedSubjects,
            false,
            true,
            isNotLoading
        )
        val filterLabel = viewStateFactory.resources.getString(
            R.string.filterQuestionCount,
            totalQuestions
        )
        // Zero questions turns the label to the alert color only in exam mode.
        val filterLabelColor = if (totalQuestions == 0 && isEditingExamSubjects) {
            R.color.defaultAlert
        } else {
            R.color.defaultCaption
        }
        // In review mode the button is enabled whenever no save is running. In exam mode the
        // selection must differ from the initial one and cover at least one question: an initial
        // {A} left unchanged keeps it disabled.
        val canApplyFilters = isNotLoading &&
            (!isEditingExamSubjects || (state.initialSelectedSubjects != selectedSubjects && totalQuestions > 0))
        return FilterBottomSheetViewState(
            state.subjects,
            selectedSubjects,
            filterLabel,
            filterLabelColor,
            subjectChips,
            canApplyFilters,
            state.loadingState == SubmitStatusType.LOADING,
            state.loadingState == SubmitStatusType.ERROR,
            isNotLoading
        )
    }

    /** The exam's questions by serial; the sheet lists their subjects. */
    val questions: Observable<Map<String, Question>>
        get() = datastore.examQuestionMapStream

    /** Folds one change of the sheet into [state]. */
    fun reduce(state: State, action: ChangeState): State = when (action) {
        is SetSubjects -> state.copy(subjects = action.subjects)
        is SetSelectedSubjects -> state.copy(selectedSubjects = action.subjects)
        is SetLoadingState -> state.copy(loadingState = action.loadingState)
        is SetTapEvent -> state.copy(tapEvent = action.tapEvent)
    }

    /**
     * Saves the selection. While editing the exam's subjects, the subjects left out are sent as the
     * user's disabled subjects and the status ends in SUCCESS or ERROR; the review filter has nothing
     * to save and succeeds at once.
     */
    fun saveAndUpdateFilters(): Observable<SubjectKindB> {
        val state = currentState()
        if (!state.isEditingExamSubjects) {
            // The review filter has nothing to store, so it reports success at once.
            return Observable.just(SubmitStatusType.SUCCESS)
        }
        // With subjects [A, B, C] and selection {B}, this sends ["A", "C"].
        val disabledSubjects = state.subjects.filterNot { it in state.selectedSubjects }.map { it.name }
        return datastore.fetchSession(disabledSubjects)
            .map { SubmitStatusType.SUCCESS }
            .onErrorReturnItem(SubmitStatusType.ERROR)
            .toObservable()
            .startWithItem(SubmitStatusType.LOADING)
    }
}

/** The sheet's effects: DISMISS closes it after the exam's subjects were saved. */
private object FilterSheetAction {
    val DISMISS: SubjectKindA = SubjectKindA.INSTANCE_A
    val NONE: SubjectKindA = SubjectKindA.INSTANCE_B
}

/** Status of saving the selection (State.loadingState). */
object SubmitStatusType {
    val IDLE: SubjectKindB = SubjectKindB.INSTANCE_A
    val SUCCESS: SubjectKindB = SubjectKindB.INSTANCE_B
    val ERROR: SubjectKindB = SubjectKindB.INSTANCE_C
    val LOADING: SubjectKindB = SubjectKindB.INSTANCE_D
}

/** Whether the apply button was tapped (State.tapEvent). */
private val FilterSubmitted: SubjectKindC = SubjectKindC.INSTANCE
private val FilterNotSubmitted: SubjectKindD = SubjectKindD.INSTANCE

