/*
 * Reducer action that replaces the state's loading state with the carried one.
 */
package app.filter

import app.filter.SubjectKindBase as LoadingState

internal data class SetLoadingState(
  val loadingState: LoadingState
) : ChangeState()
