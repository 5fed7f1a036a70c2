package app.exam.ui

import fallback.ErrorMapper
import java.time.LocalDateTime

class ExamSettingsMapper(
  val viewModel: ExamSettingsViewModel,
  val mode: Int
) : bc.g_2<Any, Any> {
  /**
   * Mode 0 ignores the input and picks an event from the exam count; any other mode expects t to
   * be a LocalDateTime.
   */
  override fun apply(t: Any): Any {
    when (mode) {
      0 -> {
        // Two or more exams give MULTIPLE_EXAMS; zero or one give SINGLE_EXAM.
        return if ((viewModel.currentState() as ExamSettingsState).exams.size > 1) {
          SimpleEvent.MULTIPLE_EXAMS
        } else {
          SimpleEvent.SINGLE_EXAM
        }
      }
      else -> {
        // A non-LocalDateTime input here throws ClassCastException.
        val examDate = t as LocalDateTime
        val source = viewModel.datastore.updateExamDate(examDate)
          .j()
          .j(ActionSetTheme.EXAM_DATE_SAVED)
        // Save failures go through ErrorMapper, and SAVING is emitted before the save result.
        return jc.A_2(source, ErrorMapper(26, viewModel), 2).q(ExamDateEvent.SAVING)
      }
    }
  }
}
