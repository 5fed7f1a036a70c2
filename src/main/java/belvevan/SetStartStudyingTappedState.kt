/*
 * Wraps each tapped-state value in the presenter's chain before it is copied into State.
 */
package belvevan

data class SetStartStudyingTappedState(
    val state: ImageView2
)
