/*
 * Holds the display values that loadItem derives from the referrals state.
 */
package app.referrals

internal data class ReferralsViewState(
  val referredCountText: String,
  val shareButtonIsLoading: Boolean,
  val copyLinkButtonIsLoading: Boolean,
  val userInteractionIsEnabled: Boolean
)
