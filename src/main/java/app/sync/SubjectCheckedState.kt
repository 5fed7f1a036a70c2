/*
 * Pairs a subject with whether it is currently checked.
 */
package app.sync

import com.cyriro.android.api.common.Subject

data class SubjectCheckedState(
    val subject: Subject,
    val isChecked: Boolean,
)
