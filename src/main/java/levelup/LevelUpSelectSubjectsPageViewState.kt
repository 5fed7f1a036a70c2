/*
 * Data for the subject-picker page. Code 1 routes it to SubjectsPageViewHolder, which adds an
 * error row when showInlineError is set.
 */
package levelup

import androidx.annotation.StringRes

data class LevelUpSelectSubjectsPageViewState(
    @param:StringRes val headerTextRes: Int,
    val subjects: ArrayList<SubjectRow>,
    val allSubjectsCompleted: Boolean,
    val showInlineError: Boolean
) : PageViewState(1)
