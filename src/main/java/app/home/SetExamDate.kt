package app.home

import java.time.LocalDateTime

/** Action setting the user's scheduled exam date (null when none is set). */
data class SetExamDate(val examDate: LocalDateTime?) : UiAction()
