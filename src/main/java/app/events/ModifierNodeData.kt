/*
 * Pairs a modifier's info entry with its optional draw node.
 */
package app.events

data class ModifierNodeData(val modifierData: ModifierInfoEntry, val drawModifierNode: K0.n_2?)
