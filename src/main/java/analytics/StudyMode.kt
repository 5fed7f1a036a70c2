package analytics

/** Where a learner met a question, as analytics events report it. */
enum class StudyMode(val value: String) {
    ACTIVE_QUIZ("activeQuiz"),
    REVIEW("review"),
}
