/*
 * Reducer action carrying the subject list to show.
 */
package app.filter

import com.cyriro.android.api.common.Subject

internal data class SetSubjects(
  val subjects: List<Subject>
) : ChangeState()
