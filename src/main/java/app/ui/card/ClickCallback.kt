/*
 * Passes two descriptions to a w_2 scope through t_2. Kind 1 joins them into one string for t_2.d,
 * so "Play" and "Off" become "Play, Off". Kind 0 and every other kind pass them separately to
 * t_2.d and t_2.f.
 */
package app.ui.card

import R0.t_2
import R0.w_2

class ClickCallback(
    val contentDescription: String,
    val stateDescription: String,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        val scope = obj as w_2
        when (kind) {
            0 -> {
                t_2.d(scope, contentDescription)
                t_2.f(scope, stateDescription)
            }

            1 -> {
                t_2.d(scope, contentDescription + ", " + stateDescription)
            }

            else -> {
                t_2.d(scope, contentDescription)
                t_2.f(scope, stateDescription)
            }
        }
        return Unit
    }
}
