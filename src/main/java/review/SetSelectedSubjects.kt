/*
 * Event that replaces the whole subject filter; an empty set turns subject filtering off.
 */
package review

import com.cyriro.android.api.common.Subject

internal data class SetSelectedSubjects(val subjects: Set<Subject>) : ReviewEvent()
