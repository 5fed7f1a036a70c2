/*
 * Reducer action that stores the latest submit tap event in state.
 */
package app.filter

import app.filter.SubjectKindRoot as TapEvent

internal data class SetTapEvent(
  val tapEvent: TapEvent
) : ChangeState()
