package app.filter

/**
 * Action carrying a tap event into the reducer's state.
 */
internal data class SetTapEvent(
  val tapEvent: TapEvent
) : ChangeState()
