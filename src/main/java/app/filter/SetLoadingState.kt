package app.filter

/**
 * Action replacing the loading state, both for clicks and for save results.
 */
internal data class SetLoadingState(
  val loadingState: LoadingState
) : ChangeState()
