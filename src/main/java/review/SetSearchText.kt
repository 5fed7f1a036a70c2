/*
 * Event that replaces State's search text when it is reduced.
 */
package review

internal data class SetSearchText(val text: String) : ReviewEvent()
