/*
 * Holds two steps of the exam settings flow in one class. As a BiFunction it reduces an ExamEvent
 * into a new ExamSettingsState by copying in just the fields that event carries. As a Function it
 * turns an incoming value into a request or a failure, with the branch picked by kind. Kind 0
 * builds the exam date picker request from the view model's current state. Any other kind maps a
 * Throwable into a ResetProgressFailure.
 */
package app.exam.ui

import app.common.DatePickerParams as EditExamDateRequest
import network.response.ResponseErrors.errorMessage
import io.reactivex.rxjava3.functions.BiFunction as c_2
import io.reactivex.rxjava3.functions.Function as g_2
import com.cyriro.android.R

internal class ExamSettingsTransformer(
    val viewModel: ExamSettingsViewModel,
    val kind: Int
) : g_2<Any, Any>, c_2<ExamEvent, ExamSettingsState, ExamSettingsState> {

    override fun apply(
        action: ExamEvent,
        state: ExamSettingsState
    ): ExamSettingsState {
        // Each event replaces only its own fields; unknown events return the same state object
        // untouched.
        return when (action) {

            is SetAvailableQuestions -> {
                state.copy(availableQuestions = action.availableQuestions)
            }

            is SetExamMetadata -> {
                // The bundle's exams come with the metadata: they tell one exam from several.
                state.copy(
                    examMetadata = action.examMetadata,
                    allExamMetadatas = action.bundle.exams
                )
            }

            is SetActiveOrganizations -> {
                state.copy(activeOrganizations = action.organizations)
            }

            is SetUserExamMetadata -> {
                state.copy(userExamMetadata = action.userExamMetadata)
            }

            is SetShowNewExamVersionPrompt -> {
                state.copy(showNewExamVersionPrompt = action.show)
            }

            is SetLoadingState -> {
                state.copy(loadingState = action.loadingState)
            }

            else -> state
        }
    }

    override fun apply(event: Any): Any {

        return when (kind) {

            // Opens the exam date editor, defaulting to now when no date is set
            0 -> {

                // Reads the view model's latest state; throws ClassCastException if it is not an
                // ExamSettingsState.
                val state = (viewModel.currentState() as ExamSettingsState)

                val date = state.userExamMetadata?.scheduledExamDate?.iso

                // Example: with no scheduled date, the picker opens at the current time and uses
                // the setup body text; with a date, it opens on that date and uses the edit body
                // text.
                EditExamDateRequest(
                    selectedDate = date ?: viewModel.currentDateTimeWrapper.now(),
                    titleTextRes = if (date != null) {
                        R.string.edit_exam_date_modal_info_edit_body
                    } else {
                        R.string.edit_exam_date_modal_info_setup_body
                    }
                )
            }

            else -> {

                val defaultMessage = viewModel.resources.getString(R.string.failed_to_reset_progress)
                // The localized fallback and the error both go to errorMessage. The event must be
                // a Throwable, or the cast throws.
                val message = errorMessage(defaultMessage, event as Throwable)

                ResetProgressFailure(message)
            }
        }
    }
}
