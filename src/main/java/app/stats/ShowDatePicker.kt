/*
 * UI action rather than a state action; it asks the view to show a date picker with the given
 * params.
 */
package app.stats

import app.common.DatePickerParams

internal data class ShowDatePicker(
  val params: DatePickerParams
) : UiAction()
