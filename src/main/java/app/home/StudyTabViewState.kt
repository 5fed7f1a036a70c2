/*
 * Holds everything the study tab shows as one immutable value: header text, colors and images as
 * resource ids, the calendar state, and the visibility flags and count for the quiz and assignment
 * buttons. The generated equals compares every field, including the spanned subtitle.
 */
package app.home

import app.studyview.ViewState
import app.common.EquatableSpanned

data class StudyTabViewState(
    val headerTitleTextRes: Int,
    val headerBackgroundColorRes: Int,
    val headerBlobRes: Int,
    val headerSubtitleText: EquatableSpanned,
    val headerSubtitleTextColorRes: Int,
    val headerExamNameTextColorRes: Int,
    val headerTitleTextColorRes: Int,
    val headerExamNameText: String,
    val calendarViewState: ViewState,
    val headerBottomBorderColorRes: Int,
    val upgradeBannerAndPremiumLabelsAreVisible: Boolean,
    val qotdIsEnabled: Boolean,
    val qotdDateText: String,
    val draleLorButtonIsVisible: Boolean,
    val levelUpButtonIsVisible: Boolean,
    val assignmentsButtonIsVisible: Boolean,
    val numAssignments: Int
)
