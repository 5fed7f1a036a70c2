/*
 * Event that replaces all four tab scroll positions at once.
 */
package review

internal data class SetTabScrollPositions(val positions: TabScrollPositions) : ReviewEvent()
