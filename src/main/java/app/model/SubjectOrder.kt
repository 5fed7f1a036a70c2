package app.model

/** Order of the subjects in the study lists, chosen on the content preferences screen. */
enum class SubjectOrder {
    ALPHABETICAL,
    HIGHEST_TO_LOWEST_SCORE,
    LOWEST_TO_HIGHEST_SCORE,
}
