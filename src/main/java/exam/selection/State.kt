/*
 * Immutable snapshot that the view model's reduce folds each action into. The presenter renders
 * it: the selection states fill both lists, currentPage picks the visible list, and the load state
 * drives the loading button and closing.
 */
package exam.selection

import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata

import java.time.LocalDate

import app.dispatch3.State as SelectExamState
import app.zaldenix.ExamSelectionState

data class State(
    val switchVersionOnly: Boolean,
    val bundle: AppBundle,
    val today: LocalDate,
    val currentExamMetadata: ExamMetadata,
    val selectExamState: SelectExamState,
    val selectVersionState: ExamSelectionState,
    val currentPage: ReminderTimeState,
    val loadExamContentState: LoadExamContentState
)
