/*
 * Primary button label, ButtonKind and enabled flag; the type is dispatched on tap.
 */
package app.veltanor

data class PrimaryButtonState(
    val text: String,
    val type: ButtonKind,
    val isEnabled: Boolean
)
