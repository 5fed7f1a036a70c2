package quiz.results

import com.cyriro.android.api.common.Subject

/**
 * First row of the review list: the search text, the result count while searching, and the
 * chosen subjects.
 */
data class SearchFilterRow(
    val filterText: String,
    val resultsText: String?,
    val selectedSubjects: List<Subject>
)
