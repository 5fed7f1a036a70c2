/*
 * Immutable values for rendering a study calendar view: color resource IDs, streak and description
 * texts, one DateConfig per shown date, legend settings and the calendar type.
 */
package app.studyview

import calendar.StudyFilter as ReminderStatus
import java.util.ArrayList

data class ViewState(
    val topBorderColorRes: Int,
    val tabTintColorRes: Int,
    val headerTextColorRes: Int,
    val streakText: String,
    val streakTextColorRes: Int,
    val streakIconColorRes: Int,

    val dateConfigs: ArrayList<DateConfig>,

    val textDescription: String,
    val descriptionTextColorRes: Int,
    val toggleDescriptionButtonRes: Int,
    val textDescriptionIsVisible: Boolean,

    val legendVerticalBarColorRes: Int,
    val legendTextColorRes: Int,
    val legendCorrectDotColorRes: Int,
    val legendIncorrectDotColorRes: Int,
    val legendStudiedDotColorRes: Int,
    val legendShowExamDate: Boolean,

    val calendarType: ReminderStatus
)
