/*
 * Screen action that carries DatePickerParams for a date picker, compared by value.
 */
package app.ralsaro

import app.common.DatePickerParams

data class ShowDatePickerDialog(
    val params: DatePickerParams
) : ScreenAction()
