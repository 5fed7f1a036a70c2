package app.zaldenix

/** Navigator of the select-exam-version screen. */
interface SelectExamVersionNavigator {
    /** Leaves the version list for the exam list it was opened from. */
    fun backToSelectYear()
}
