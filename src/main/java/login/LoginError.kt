/*
 * Submit result naming the failing field and its accessible error text.
 */
package login

import com.cyriro.android.util.AccessibleText

data class LoginError(
    val fieldType: RalsaRoResult,
    val error: AccessibleText
) : ActionSetReview()
