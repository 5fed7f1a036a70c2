package app.scores

/**
 * Per-subject results of one quiz (mock exam results, stats tab): one row per subject, in the
 * order the subjects first appear.
 */
data class SubjectScoresViewState(val subjectScores: List<SubjectScore>) {
    data class SubjectScore(val subjectName: String, val correctCount: Int, val totalCount: Int)
}
