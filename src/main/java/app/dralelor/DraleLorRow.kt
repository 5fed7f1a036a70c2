/*
 * One mock-exam choice row: id, name, last-taken label, selection flag.
 */
package app.dralelor

data class DraleLorRow(
    val draleLorId: String,
    val examNameText: String,
    val dateLastTakenText: String,
    val isSelected: Boolean
)
