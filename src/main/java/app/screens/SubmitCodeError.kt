/*
 * Failed submission or resend, holding its kind and the message shown.
 */
package app.screens

import com.cyriro.android.util.AccessibleText

internal data class SubmitCodeError(val type: ReminderRowState, val error: AccessibleText): SubmitCodeState()
