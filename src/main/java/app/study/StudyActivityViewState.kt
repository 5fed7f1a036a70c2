package app.study

/**
 * Holds the ready-to-show texts of the study activity tile together with its accessibility content
 * description.
 */
data class StudyActivityViewState(
    val quizzesText: String,
    val qotdText: String,
    val studyTimeText: String,
    val contentDescription: String,
)
