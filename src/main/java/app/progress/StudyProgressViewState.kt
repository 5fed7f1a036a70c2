package app.progress

/**
 * The stats tab's study progress card: its texts, an optional action with its icon, and the part
 * of the exam's questions answered (0 to 1).
 */
data class StudyProgressViewState(
    val headerText: String,
    val subheaderText: String,
    val text: String,
    val actionText: String?,
    val actionDescription: String?,
    val actionDrawableResource: Int?,
    val actionDrawableResourceDescription: String?,
    val progress: Float,
)
