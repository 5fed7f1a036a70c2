/*
 * A selection status that carries the purchase state of the chosen exam version.
 */
package app.zaldenix

import app.common.PurchaseState

data class ExamVersionSelected(
  val examSelectionPath: PurchaseState
) : ReminderStatus()
