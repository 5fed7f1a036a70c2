/*
 * Failed email submission, naming the field at fault and the accessible message text.
 */
package createaccount

import com.cyriro.android.util.AccessibleText

data class SubmitEmailError(
    val errorFieldType: ErrorFieldType,
    val error: AccessibleText)
: ActionSetExam()
