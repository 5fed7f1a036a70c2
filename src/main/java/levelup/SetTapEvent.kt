/*
 * Level up action that carries a single TapEvent as its payload.
 */
package levelup

data class SetTapEvent(val tapEvent: TapEvent) : LevelUpAction()
