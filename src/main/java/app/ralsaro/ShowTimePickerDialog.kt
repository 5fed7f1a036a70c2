/*
 * Screen action that carries the LocalTime for a time picker, compared by value.
 */
package app.ralsaro

import java.time.LocalTime

data class ShowTimePickerDialog(
    val time: LocalTime
) : ScreenAction()
