/*
 * Keeps the exam settings state and derives two things from it: one-shot effects and a
 * ready-to-render view state. The initial state has no exam, no user metadata, empty collections,
 * an Idle loading state and the new-version prompt off. handleItem looks only at loadingState and
 * maps success or failure values to a snackbar or alert effect. loadItem turns the whole state
 * into display strings, visibility flags and resource ids, taking most text from the formatter's
 * resources and formatting the date with its pattern.
 */
package app.exam.ui

import android.content.res.Resources
import app.base.BaseViewModel
import app.common.CurrentDateTimeWrapper
import app.examversion.ExamVersionUpdateSource
import app.sync.ExamDataStore
import app.sync.AccountManager
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText

class ExamSettingsViewModel(
    val formatter: ExamSettingsFormatter,
    val datastore: AccountManager,
    val resources: Resources,
    val selectedExamData: ExamDataStore,
    val examVersionUpdateSource: ExamVersionUpdateSource,
    val currentDateTimeWrapper: CurrentDateTimeWrapper
) : BaseViewModel<Any, Any, Any>() {

    init {
        setState(
            ExamSettingsState(
                examMetadata = null,
                availableQuestions = emptyMap(),
                userExamMetadata = null,
                allExamMetadatas = emptyList(),
                loadingState = LoadingState.Idle,
                showNewExamVersionPrompt = false,
                activeOrganizations = emptyList()
            )
        )
    }

    override fun handleItem(actions: Any): Any {
        // Only the four outcome values produce an effect; Idle, Loading and anything else map to
        // SimpleEvent.None.
        return when (val stateAction = (actions as ExamSettingsState).loadingState) {

            is ResetProgressFailure -> ShowResetProgressErrorAlert(stateAction.message)

            LoadingState.EditExamDateSuccess -> ShowSuccessSnackbar(R.string.edit_exam_date_success)

            is EditExamDateFailure -> ShowExamDateErrorAlert(stateAction.message)

            LoadingState.ResetProgressSuccess -> ShowSuccessSnackbar(R.string.reset_progress_success)

            else -> SimpleEvent.None
        }
    }

    override fun loadItem(state: Any): Any {
        val exam = (state as ExamSettingsState)
        // Missing metadata becomes empty strings, zero counts and hidden fields instead of
        // failing, so the initial empty state still renders. The exam date shows as full month
        // name, unpadded day and four-digit year, and is hidden when none is scheduled.
        return ExamSettingsViewState(
            examNameText = exam.examMetadata?.name.orEmpty(),

            examDescriptionText = exam.examMetadata?.description.orEmpty(),

            examDateText = exam.userExamMetadata?.scheduledExamDate?.iso?.format(
                formatter.dateTimeFormatter
            ).orEmpty(),

            examDateIsVisible = exam.userExamMetadata?.scheduledExamDate != null,

            editExamDateText = if (exam.userExamMetadata?.scheduledExamDate != null) {
                R.string.edit_exam_date_setup_exam_date
            } else {
                R.string.edit_exam_date_set_exam_date
            },

            subjectCountText = (exam.examMetadata?.subjects?.size ?: 0).let { subjectCount ->
                val disabledSubjectCount = exam.userExamMetadata?.disabledSubjects?.size ?: 0
                // Example: 10 subjects with 3 disabled gives 7 active. The text is formatted with
                // both 7 and 10, then a space and the plural form chosen for 10.
                val activeSubjectCount = subjectCount - disabledSubjectCount
                val totalSubjectsText = formatter.resources.getQuantityString(
                    R.plurals.view_total_subjects,
                    subjectCount
                )
                formatter.resources.getString(
                    R.string.view_active_subjects,
                    activeSubjectCount,
                    subjectCount
                ) + " " + totalSubjectsText
            },

            organizationNamesText = exam.activeOrganizations.joinToString("\r\n") { organization -> organization.name },

            organizationNamesIsVisible = exam.activeOrganizations.isNotEmpty(),

            examVersionText = exam.examMetadata?.let {
                // Empty when release info is absent, so nothing follows the version in the
                // formatted text.
                val bankRelease =
                    it.releaseInfo
                        ?.let { releaseInfo -> "(${releaseInfo.name})" }
                        .orEmpty()

                formatter.resources.getString(
                    R.string.view_exam_version,
                    it.version,
                    bankRelease
                )
            }.orEmpty(),

            examVersionDescriptionText = exam.examMetadata?.releaseInfo?.description?.takeIf(String::isNotEmpty)
                ?: exam.examMetadata?.description.orEmpty(),

            examVersionDescriptionIsVisible = exam.availableQuestions.size == 1
                    || !exam.showNewExamVersionPrompt,

            newVersionAvailableIsVisible = exam.showNewExamVersionPrompt,

            learnMoreText = when {
                // A single available-questions entry takes precedence over the update prompt. Only
                // this case uses a separate content description; the others repeat the visible
                // text.
                exam.availableQuestions.size == 1 -> AccessibleText(
                    formatter.resources.getString(R.string.view_learn_more_offline),
                    formatter.resources.getString(R.string.content_description_learn_more_offline)
                )
                // Reached only when the prompt is on and there is not exactly one entry, the same
                // case in which the version description above is hidden.
                exam.showNewExamVersionPrompt -> formatter.resources.getString(R.string.view_update_exam).let { text ->
                    AccessibleText(text, text)
                }
                else -> formatter.resources.getString(R.string.view_learn_more_online).let { text ->
                    AccessibleText(text, text)
                }
            },

            learnMoreIconRes = if (exam.availableQuestions.size == 1) {
                // Only the single-entry case shows a link icon; null tells the renderer to clear
                // it.
                R.drawable.ic_link_black_24dp
            } else {
                null
            },

            userInteractionIsEnabled = exam.loadingState != LoadingState.Loading
        )
    }
}
