package launchbinding

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.core.os.bundleOf
import app.referrals.ReferralsSheet
import app.serial.ValueJsonAdapter
import app.sync.UtmCampaign
import app.sync.UtmContent
import com.cyriro.android.api.UtmParams
import app.ui.ReauthReceiver
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.functions.Consumer
import java.util.Optional

/**
 * Picked by [kind]. 1: the binding of activity_launch ([a] the root, [b] its text view).
 * 4: handles deep link [b] for the launch presenter [a] once the stored session has loaded; a
 * logged-in user's referrals link opens the referrals sheet.
 */
class LaunchActivityBinding(val kind: Int, val a: Any, val b: Any) : ViewBinding, Consumer<Any> {
    override fun getRoot(): View = a as CoordinatorLayout

    val textView: TextView get() = b as TextView

    override fun accept(session: Any) {
        val presenter = a as ReauthReceiver
        val uri = b as Uri
        val activity = presenter.view as LaunchActivity
        // Logged in = a stored exam whose composite key parses, as in LaunchActivity.onCreate.
        val compositeKey = presenter.model.selectedExamData.prefs.getString("CompositeKey", null)
        val loggedIn = compositeKey?.let { ValueJsonAdapter(9).fromJsonValue(it) } != null
        val links = presenter.deepLinkSource.deepLinks
        when (uri.lastPathSegment) {
            "emailAuth" -> {
                if (!loggedIn && activity.navController.currentDestination?.id != 2131362544) {
                    activity.navController.navigate(2131362544, null, null)
                }
                // The magic-link screen takes the code from the pending link.
                links.onNext(Optional.of(uri))
            }
            "activateLicense" -> uri.getQueryParameter("license")?.let { license ->
                if (loggedIn) presenter.licenseCodeSheetUtil.showLicenseCode(license)
                else activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
            else -> if (uri.lastPathSegment == "referrals" && loggedIn) {
                ReferralsSheet().apply { arguments = bundleOf("UtmParams" to UtmParams(UtmCampaign.APP_REFERRAL, UtmContent.DEEP_LINK)) }
                    .show(activity.supportFragmentManager, "ReferralsSheet")
            } else if (activity.navController.currentDestination?.id == 2131362162) {
                // The dashboard's pages take the links meant for them.
                links.onNext(Optional.of(uri))
            } else {
                links.onNext(Optional.empty())
                activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }
}
