/*
 * Immutable holder for four values, two of them nullable, with generated equality and copy.
 */
package app.events

data class ModifierData(
        val info: I0.N_2,
        val hashCode: Int,
        val inspectableValue: L0.A0_2?,
        val graphicsLayerScope: s0.Z_2?
)
