/*
 * Reducer action carrying the full new set of selected subjects.
 */
package app.filter

import com.cyriro.android.api.common.Subject

internal data class SetSelectedSubjects(
  val subjects: Set<Subject>
) : ChangeState()
