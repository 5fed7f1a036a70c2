/*
 * Text for the intro card; the due text and the creator may be null.
 */
package app.veltanor

data class AssignmentIntroCard(
    val assignmentName: String,
    val dueInText: String?,
    val numQuestions: Int,
    val createdBy: String?,
    val isUrgent: Boolean,
)
