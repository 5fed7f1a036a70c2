package app.exam.ui

import com.cyriro.android.review.filtersheet.FilterBottomSheetFragment

class FilterParamsMapper(
  val viewModel: ExamSettingsViewModel
) : io.reactivex.rxjava3.functions.Function<Unit, FilterBottomSheetFragment.Params> {
  /**
   * Maps the click on the active subjects to the parameters the filter sheet opens with, built from the
   * current view model state at click time.
   */
  override fun apply(t: Unit): FilterBottomSheetFragment.Params {
    val state = viewModel.currentState() as ExamSettingsState
    val questions = state.availableQuestions.values.flatten()
    // Subjects of the available questions, without the ones the user disabled
    val list = questions.map { it.subject }.distinct().filter {
      // A null metadata or null disabled list counts as "not disabled", so every subject is kept.
      // The disabled subjects are stored by name (AccountManager.fetchSession).
      state.userExamMetadata?.disabledSubjectIds?.contains(it.name) != true
    }
    // Number of available questions per subject
    val counts = questions.groupByTo(LinkedHashMap()) { it.subject }.mapValuesTo(LinkedHashMap()) { it.value.size }
    return FilterBottomSheetFragment.Params(
      list,
      counts,
      true
    )
  }
}
