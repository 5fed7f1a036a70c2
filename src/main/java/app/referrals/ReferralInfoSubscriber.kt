package app.referrals

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.sync.AccountManager
import app.sync.UtmCampaign
import app.sync.UtmContent
import com.cyriro.android.api.UtmParams

class ReferralInfoSubscriber(
  private val fragmentManager: FragmentManager,
  private val dataSource: AccountManager,
) {

  fun subscribeReferralInfo(utmParams: UtmParams) {
    val source = dataSource.referralInfoStream
      .map { info -> info.redeemedUsersCount }
    // Shows the count dialog only for a positive count; a zero count adds nothing.
    // Subscribes inline, so failures surface from this call rather than asynchronously.
    source.subscribe { redeemedUsersCount: Int ->
      if (redeemedUsersCount > 0) {
        // Each positive count adds another dialog instance; nothing here removes an earlier one.
        fragmentManager.commit {
          add(
            ReferralCountDialogFragment::class.java,
            bundleOf(
              "ReferralsCount" to redeemedUsersCount,
              "UtmParams" to utmParams,
              "ReferralsCountIsUpdated" to true
            ),
            null
          )
        }
      }
    }
  }

  /**
   * Opens the referrals bottom sheet over [fragment]; its one caller is the results screen's
   * referral card, so shares from the sheet are attributed to the quiz results.
   */
  fun show(fragment: Fragment) {
    val sheet = ReferralsSheet()
    sheet.arguments = bundleOf("UtmParams" to UtmParams(UtmCampaign.APP_REFERRAL, UtmContent.QUIZ_RESULTS))
    sheet.show(fragment.childFragmentManager, "ReferralsSheet")
  }
}
