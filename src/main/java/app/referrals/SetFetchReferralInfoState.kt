/*
 * Wraps a single FetchReferralInfoState value in a data class.
 */
package app.referrals

internal data class SetFetchReferralInfoState(val state: FetchReferralInfoState)
