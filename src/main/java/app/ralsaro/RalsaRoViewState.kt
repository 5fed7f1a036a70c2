/*
 * Holds what loadItem derives from State: the reminder rows, the interaction and Save flags, and
 * the permission notice text resource.
 */
package app.ralsaro

import androidx.annotation.StringRes

data class RalsaRoViewState(
  val rows: List<StudyReminderRow>,
  val userInteractionIsEnabled: Boolean,
  val saveIsEnabled: Boolean,
  val showNoPermissionState: Boolean,
  @StringRes val noPermissionTextRes: Int,
)
