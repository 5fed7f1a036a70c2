/*
 * Selection state holding the purchase state resolved for a tapped exam.
 */
package app.dispatch3

import app.common.PurchaseState

data class ExamSelected(val examSelectionPath: PurchaseState) : ExamSelectionState()
