/*
 * Tap event recording which reminder type's time was tapped.
 */
package app.ralsaro

data class SetTimeTapped(val type: ReminderType) : TapEvent()
