/*
 * Immutable snapshot the sheet renders: subjects and selection, question count label text and
 * colour, widget state, and flags for apply, loading, error and interaction.
 */
package app.filter

import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidgetViewState
import com.cyriro.android.api.common.Subject

data class FilterBottomSheetViewState(
  val subjects: List<Subject>,
  val selectedSubjects: Set<Subject>,
  val questionCountLabelText: String,
  val questionCountLabelTextColor: Int,
  val selectSubjectsWidgetViewState: SelectSubjectsWidgetViewState,
  val applyFiltersIsEnabled: Boolean,
  val applyFiltersIsLoading: Boolean,
  val errorIsVisible: Boolean,
  val userInteractionIsEnabled: Boolean
)
