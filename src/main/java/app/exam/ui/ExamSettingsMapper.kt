package app.exam.ui

import com.cyriro.android.R
import io.reactivex.rxjava3.core.Observable
import java.time.LocalDateTime
import network.response.ResponseErrors.errorMessage

class ExamSettingsMapper(
  val viewModel: ExamSettingsViewModel,
  val mode: Int
) : io.reactivex.rxjava3.functions.Function<Any, Any> {
  /**
   * Mode 0 ignores the input and picks the learn-more button's event from the state; any other
   * mode expects t to be a LocalDateTime.
   */
  override fun apply(t: Any): Any {
    when (mode) {
      0 -> {
        // The button does what ExamSettingsViewModel labels it: "update to the new exam version"
        // opens the switch exam sheet, the learn-more texts the question sources page. The licence
        // code sheet has a button of its own (tertiaryButton).
        val state = viewModel.currentState() as ExamSettingsState
        return if (state.availableQuestions.size != 1 && state.showNewExamVersionPrompt) {
          SimpleEvent.ShowSwitchExamSheet
        } else {
          SimpleEvent.OpenQuestionSources
        }
      }
      else -> {
        // A non-LocalDateTime input here throws ClassCastException.
        val examDate = t as LocalDateTime
        val source = viewModel.datastore.updateExamDate(examDate).toObservable()
          .map<SettingsAction> { LoadingState.EditExamDateSuccess }
        // Save failures become EditExamDateFailure, and Loading is emitted before the save result.
        return source
          .onErrorReturn { EditExamDateFailure(errorMessage(viewModel.resources.getString(R.string.generic_error_message), it)) }
          .startWithItem(LoadingState.Loading)
          .map<ExamEvent> { SetLoadingState(it) }
      }
    }
  }
}
