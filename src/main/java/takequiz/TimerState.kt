/*
 * Timer display data: the text, its color and the icon resource.
 */
package takequiz

data class TimerState(
    val text: String,
    val textColor: Int,
    val iconRes: Int
)
