/*
 * Declares the reminder status that carries a chosen set of subjects.
 */
package app.filter

import com.cyriro.android.api.common.Subject

data class DismissAndApplyFilters(
    val selectedSubjects: Set<Subject>,
) : ReminderStatus()
