package app.referrals

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.cyriro.android.R
import app.sync.UtmCampaign
import app.sync.UtmContent
import com.cyriro.android.api.UtmParams
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J46: when a friend has signed up with the user's referral code, a dialog celebrates it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReferralCountDialogTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun aRedeemedCodeShowsTheCountDialog() {
        account.logIn()
        // The fetch result is cast to ReferralInfo to read the user's own code.
        val code = (account.accountManager.fetchReferralInfo().blockingGet() as com.cyriro.android.api.common.ReferralInfo).code
        // A friend signs up on the server with the user's code.
        val post = URL(account.server.baseUrl() + "users").openConnection() as HttpURLConnection
        post.requestMethod = "POST"
        post.doOutput = true
        // The sign-up body carries the code, which ties the new user to this account's referral.
        post.outputStream.write("""{"username":"f@example.com","password":"Secret12345","email":"f@example.com","referralCode":"$code"}""".toByteArray())
        // Either 200 or 201 counts as a successful sign-up.
        assertTrue(post.responseCode in 200..201)

        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup(), so the activity and its AppCompat dialog are created
        // with it.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // The subscriber is registered before the fetch below, so it receives the updated referral
        // info.
        ReferralInfoSubscriber(activity.supportFragmentManager, account.accountManager)
            .subscribeReferralInfo(UtmParams(UtmCampaign.entries.first(), UtmContent.entries.first()))
        account.accountManager.fetchReferralInfo().blockingGet()
        // Idling the main looper runs the posted work that adds and shows the dialog fragment.
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if no dialog fragment, or more than one, was added.
        val dialog = activity.supportFragmentManager.fragments.single { it is ReferralCountDialogFragment }
        val shown = (dialog as ReferralCountDialogFragment).dialog as AlertDialog
        assertTrue(shown.isShowing)
        // With one redemption the message uses the singular "friend has".
        assertEquals("1 friend has joined with your referral link.",
            shown.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
    }
}
