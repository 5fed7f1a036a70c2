package app.common

import androidx.annotation.StringRes
import java.time.LocalDateTime

/* Selected date and title for a date picker */
data class DatePickerParams(
  val selectedDate: LocalDateTime?,
  @StringRes
  val titleTextRes: Int
)
