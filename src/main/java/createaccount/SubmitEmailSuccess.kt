/*
 * Successful email submission, carrying the path the exam selection takes next.
 */
package createaccount

import app.common.PurchaseState

data class SubmitEmailSuccess(val examSelectionPath: PurchaseState) : ActionSetExam()
