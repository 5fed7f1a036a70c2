/*
 * A UiAction carrying a StudyFilter, compared by value as a data class.
 */
package app.home

import calendar.StudyFilter

data class SetSelectedCalendarType(val type: StudyFilter) : UiAction()
