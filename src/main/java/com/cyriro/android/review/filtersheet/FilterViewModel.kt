package com.cyriro.android.review.filtersheet

import app.filter.DismissAndApplyFilters
import app.filter.FilterBottomSheetViewState
import G9.FilterNotSubmitted
import G9.FilterSheetAction
import G9.FilterSubmitted
import app.filter.State
import G9.SubmitStatusType
import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import e4.NotificationModel
import app.sync.AccountManager
import t9.BaseViewModel

class FilterViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewStateFactory: NotificationModel,
    private val datastore: AccountManager
) : BaseViewModel<State, Any, FilterBottomSheetViewState>() {

    init {
        // Fails fast when the sheet is shown without arguments.
        val params = savedStateHandle.get<FilterBottomSheetFragment.Params>("Params")
            ?: throw IllegalArgumentException("Params must be proved when showing a FilterBottomSheetFragment.")
        // The same set is stored both as the current and as the initial selection. Editing mode
        // compares the two to detect a change.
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

    override fun toAction(state: State): Any {
        return if (state.isEditingExamSubjects) {
            // Exam editing closes only after a successful submit. The filter flow closes as soon
            // as it is submitted.
            if (state.submitStatus == SubmitStatusType.SUCCESS) FilterSheetAction.DISMISS else FilterSheetAction.NONE
        } else {
            when (state.submission) {
                FilterSubmitted -> DismissAndApplyFilters(state.selectedSubjects)
                FilterNotSubmitted -> FilterSheetAction.NONE
            }
        }
    }

    override fun toViewState(state: State): FilterBottomSheetViewState {
        val isNotLoading = state.submitStatus != SubmitStatusType.LOADING
        val selectedSubjects = state.selectedSubjects
        val isEditingExamSubjects = state.isEditingExamSubjects
        // Outside exam editing an empty selection counts the questions of all subjects
        val countedSubjects: Collection<Subject> = if (isEditingExamSubjects || selectedSubjects.isNotEmpty()) {
            selectedSubjects
        } else {
            state.subjects
        }
        // Subjects are matched by name, not by equality.
        val filteredQuestionCounts = state.subjectQuestionCounts.filter { (subject, _) ->
            countedSubjects.any { it.name == subject.name }
        }
        // For example, with counts A=10 and B=5 and nothing selected, the filter flow shows 15
        // questions. Exam editing shows 0 in the alert colour and cannot apply.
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
        val filterLabelColor = if (totalQuestions == 0 && isEditingExamSubjects) {
            R.color.defaultAlert
        } else {
            R.color.defaultCaption
        }
        // Filters can always be applied unless loading. Exam editing also needs a selection
        // different from the initial one with at least one question.
        val canApplyFilters = isNotLoading &&
            (!isEditingExamSubjects || (state.initialSelectedSubjects != selectedSubjects && totalQuestions > 0))
        return FilterBottomSheetViewState(
            state.subjects,
            selectedSubjects,
            filterLabel,
            filterLabelColor,
            subjectChips,
            canApplyFilters,
            state.submitStatus == SubmitStatusType.LOADING,
            state.submitStatus == SubmitStatusType.ERROR,
            isNotLoading
        )
    }
}
