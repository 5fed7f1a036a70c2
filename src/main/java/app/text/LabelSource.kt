package app.text

import android.content.res.Resources
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidgetViewState
import com.google.android.material.checkbox.MaterialCheckBox

/**
 * Builds the subject picker's state from the subjects and the selection, with texts from resources.
 */
class LabelSource(private val resources: Resources) {

  /**
   * With a header the list folds under it (isExpanded opens it); without one the list is always
   * shown.
   */
  fun createChips(
      subjects: List<Subject>,
      selectedSubjects: Set<Subject>,
      showHeader: Boolean,
      isExpanded: Boolean,
      isEnabled: Boolean,
  ): SelectSubjectsWidgetViewState {
    val selectedCount = subjects.count { it in selectedSubjects }
    val checkedState = when (selectedCount) {
      0 -> MaterialCheckBox.STATE_UNCHECKED
      subjects.size -> MaterialCheckBox.STATE_CHECKED
      else -> MaterialCheckBox.STATE_INDETERMINATE
    }
    val headerText = resources.getString(R.string.select_subjects_header)
    val contentText = resources.getString(R.string.view_active_subjects, selectedCount, subjects.size)
    return SelectSubjectsWidgetViewState(
        subjects = subjects,
        selectedSubjects = selectedSubjects,
        isEnabled = isEnabled,
        headerText = headerText,
        contentText = contentText,
        headerContentDescription = "$headerText, $contentText",
        checkedState = checkedState,
        expandIconResource = if (isExpanded) R.drawable.ic_caret_up else R.drawable.ic_caret_down,
        isExpandIconVisible = showHeader,
        isSubjectListVisible = isExpanded || !showHeader,
    )
  }
}
