package app.referrals

import androidx.fragment.app.commit
import androidx.fragment.app.m0_2
import app.sync.AccountManager
import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.UtmParams

internal class ReferralInfoSubscriber(
  private val fragmentManager: m0_2,
  private val dataSource: AccountManager,
) {

  fun subscribeReferralInfo(utmParams: UtmParams) {
    val source = dataSource.referralInfoStream
      .j { info -> info.redeemedUsersCount }
    // Shows the count dialog only for a positive count; a zero count adds nothing.
    val observer = kc.a_2(1) { redeemedUsersCount: Int ->
      if (redeemedUsersCount > 0) {
        // Each positive count adds another dialog instance; nothing here removes an earlier one.
        fragmentManager.commit {
          add(
            ReferralCountDialogFragment::class.java,
            Q7.b_2.M(
              "ReferralsCount" to redeemedUsersCount,
              "UtmParams" to utmParams,
              "ReferralsCountIsUpdated" to true
            ),
            null
          )
        }
      }
    }

    // Subscribes inline; any failure other than a NullPointerException is rethrown wrapped in one
    try {
      val elementObserver = jc.I_2(1, observer)
      try {
        // Subscribes inline, so failures surface from this call rather than asynchronously.
        source.r(jc.O_2(elementObserver))
      } catch (e: NullPointerException) {
        throw e
      } catch (e: Throwable) {
        v1_2.v(e)
        Q7.a_2.i0(e)
        // Non-NPE failures are rethrown as a NullPointerException with the real error kept as its
        // cause.
        val npe = NullPointerException("Actually not, but can't throw other exceptions due to RS")
        npe.initCause(e)
        throw npe
      }
    } catch (e: NullPointerException) {
      throw e
    } catch (e: Throwable) {
      v1_2.v(e)
      val npe = NullPointerException("subscribeActual failed")
      npe.initCause(e)
      throw npe
    }
  }
}
