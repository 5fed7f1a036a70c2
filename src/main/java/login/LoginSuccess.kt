/*
 * Submit result holding the exam selection path that decides navigation after login.
 */
package login

import app.common.PurchaseState

data class LoginSuccess(
    val examSelectionPath: PurchaseState
) : ActionSetReview()
