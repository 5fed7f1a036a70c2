package app.referrals

import com.cyriro.android.api.UtmParams
import app.sync.UtmCampaign
import app.sync.UtmContent

/**
 * Defaults to an idle fetch, with UTM params attributing referrals to the settings screen.
 */
internal data class State(
  val fetchReferralInfoState: FetchReferralInfoState = FetchReferralInfoState.Idle,
  val utmParams: UtmParams = UtmParams(UtmCampaign.APP_REFERRAL, UtmContent.SETTINGS),
)

/** The page's saved state under the name its fragment uses. */
internal typealias ReferralsScreenState = State
