package app.home

import calendar.CalendarState
import app.common.EquatableSpanned

/**
 * Screen state for the study tab. As a data class it compares by value, so the subtitle uses
 * EquatableSpanned to keep equal states equal.
 */
data class StudyTabViewState(
    val headerExamNameTextColorRes: Int,
    val headerTitleTextRes: Int,
    val headerTitleTextColorRes: Int,
    val headerSubtitleText: EquatableSpanned,
    val headerSubtitleTextColorRes: Int,
    val headerBackgroundColorRes: Int,
    val headerBlobRes: Int,
    val headerExamNameText: String,
    val calendarViewState: CalendarState.Visible,
    val headerBottomBorderColorRes: Int,
    val upgradeBannerAndPremiumLabelsAreVisible: Boolean,
    val qotdIsEnabled: Boolean,
    val qotdDateText: String,
    val draleLorButtonIsVisible: Boolean,
    val levelUpButtonIsVisible: Boolean,
    val assignmentsButtonIsVisible: Boolean,
    val numAssignments: Int
)
