package app.referrals

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import support.ResourceProvider
import testsupport.StandInAccount
import app.sync.ElkEventReporter

/** J46: sharing the referral link fetches it from the server once, logs the tap and shows the redemption count. */
@RunWith(RobolectricTestRunner::class)
class ReferralsViewModelTest {
    @get:Rule
    val account = StandInAccount()

    @Test
    fun aShareTapFetchesTheLinkThenReusesIt() {
        account.logIn()
        val model = ReferralsViewModel(ResourceProvider(account.context.resources, 0), account.accountManager,
            ElkEventReporter(account.accountManager), account.analytics)
        val views = model.viewStates.test()

        val emitted = model.onShareOrCopy(Selection.SHARE_BUTTON).toList().blockingGet()
        assertEquals(Loading(Selection.SHARE_BUTTON), emitted.first())
        val fetched = emitted.last() as ReferralInfoFetched
        assertTrue(views.values().any { it.shareButtonIsLoading && !it.userInteractionIsEnabled })
        val last = views.values().last()
        assertEquals("${fetched.info.redeemedUsersCount} people redeemed your link", last.referredCountText)
        assertTrue(last.userInteractionIsEnabled)

        // The second tap is a copy: no new fetch, the same info comes back at once.
        assertEquals(listOf(fetched), model.onShareOrCopy(Selection.COPY_LINK_BUTTON).toList().blockingGet())
        // The log events are sent in the background: wait for both.
        val deadline = System.currentTimeMillis() + 5000
        while (account.server.loggedEvents().size < 2 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val messages = account.server.loggedEvents().map { it.get("message").asString }
        assertTrue("Referral page share button click" in messages)
        assertTrue("Referral page copy button click" in messages)
    }

    @Test
    fun aFailedFetchLetsTheUserTryAgain() {
        // Nobody is logged in: the server refuses and the buttons come back.
        val model = ReferralsViewModel(ResourceProvider(account.context.resources, 0), account.accountManager,
            ElkEventReporter(account.accountManager), account.analytics)
        val emitted = model.onShareOrCopy(Selection.COPY_LINK_BUTTON).toList().blockingGet()
        assertEquals(FetchReferralInfoState.Error, emitted.last())
        assertFalse(model.viewStates.test().values().last().copyLinkButtonIsLoading)
        assertTrue(model.viewStates.test().values().last().userInteractionIsEnabled)
    }
}
