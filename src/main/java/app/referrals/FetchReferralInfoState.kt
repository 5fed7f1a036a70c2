package app.referrals

import com.cyriro.android.api.common.ReferralInfo

/**
 * Progress of fetching the referral link for a share or copy tap.
 */
internal sealed class FetchReferralInfoState {
  object Idle : FetchReferralInfoState()

  object Error : FetchReferralInfoState()
}

/** The link is being fetched for the tapped button. */
internal data class Loading(val selection: Selection) : FetchReferralInfoState()

/** The referral info arrived; its link is shared or copied. */
internal data class ReferralInfoFetched(val info: ReferralInfo) : FetchReferralInfoState()

/** The referral page's buttons. */
internal enum class Selection { SHARE_BUTTON, COPY_LINK_BUTTON }
