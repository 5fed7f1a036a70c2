/*
 * Per-day display values: day label, view type, colors, today and exam-scribble flags.
 */
package app.studyview

import calendar.DateType as DateViewType

data class DateConfig(
    val dayOfMonth: String,
    val dateViewType: DateViewType,
    val backgroundTintColor: Int,
    val textColor: Int,
    val isToday: Boolean,
    val showExamDateScribble: Boolean
)
