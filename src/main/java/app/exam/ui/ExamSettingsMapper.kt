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
   * Mode 0 ignores the input and picks an event from the exam count; any other mode expects t to
   * be a LocalDateTime.
   */
  override fun apply(t: Any): Any {
    when (mode) {
      0 -> {
        // Several exams open the licence code sheet; a single exam the question sources page.
        return if ((viewModel.currentState() as ExamSettingsState).allExamMetadatas.size > 1) {
          SimpleEvent.ShowLicenseCodeSheet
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
