package app.scores

/**
 * Per-subject results of one quiz (mock exam results, stats tab): one row per subject, in the
 * order the subjects first appear. [title] is the card's title where the card shows one (stats tab).
 */
data class SubjectScoresViewState(val subjectScores: List<SubjectScore>, val title: String = "") {
    data class SubjectScore(val subjectName: String, val correctCount: Int, val totalCount: Int)
}
