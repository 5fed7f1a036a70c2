/*
 * Immutable snapshot of the exam-switch screen. It holds the header text and icon resources, the
 * exam and version list states, the current page, and the visibility or enabled flags for the
 * buttons, loading state and row selection.
 */
package exam.selection

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.dispatch3.ExamViewState
import app.zaldenix.VersionRowsState

data class SwitchExamViewState(
    @StringRes val headerLabelTextRes: Int,
    @DrawableRes val headerIconRes: Int,
    val examViewState: ExamViewState,
    val versionViewState: VersionRowsState,
    val nextButtonIsVisible: Boolean,
    val nextButtonIsEnabled: Boolean,
    @StringRes val nextButtonTextRes: Int,
    val nextButtonIsLoading: Boolean,
    val currentPage: ReminderTimeState,
    val loadingStateIsVisible: Boolean,
    val closeButtonIsVisible: Boolean,
    val closeButtonIsEnabled: Boolean,
    val backButtonIsVisible: Boolean,
    val backButtonIsEnabled: Boolean,
    val rowSelectionIsEnabled: Boolean
)
