/*
 * Wraps a change callback and a Z_2 state cell. The order of the public constructor's parameters
 * alone picks the kind: (onChange, state) gives 0 and (state, onChange) gives 1. Kind 1 stores the
 * incoming I_2 value before calling onChange.
 */
package app.ui.card

import T0.I_2
import Y.Z_2

class ToggleHandler private constructor(
    val kind: Int,
    val onChange: (Any?) -> Any?,
    val state: Z_2<Any?>,
) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                val checked = p0 as Boolean
                onChange.invoke(checked)
                // Flips the stored Boolean instead of copying checked, and does so after onChange
                // runs. state must already hold a Boolean, or the cast throws.
                state.value = !(state.value as Boolean)
            }

            else -> {
                val fieldValue = p0 as I_2
                state.value = fieldValue
                onChange.invoke(fieldValue)
            }
        }
        return Unit
    }

    constructor(
        onChange: (Any?) -> Any?,
        state: Z_2<Any?>,
    ) : this(0, onChange, state)

    constructor(
        state: Z_2<Any?>,
        onChange: (Any?) -> Any?,
    ) : this(1, onChange, state)
}
