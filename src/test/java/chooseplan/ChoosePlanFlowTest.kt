/*
 * Runs the whole app through LaunchActivity for a logged-in user with a chosen exam, and buys the
 * yearly plan from either the onboarding plans screen or the study tab's upgrade sheet.
 * BillingClient.paid decides whether a purchase goes through, and StubServer.receiptsValid decides
 * whether its receipt is accepted; the After method resets both so each test starts unpaid. Server
 * answers arrive on another thread, so checks wait with idleUntil. Premium access is read from the
 * application's SetPremiumAccess.
 */
package chooseplan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.di4.ApplicationComponent
import app.home.QuizSelectFragment
import app.sync.SetPremiumAccess
import app.ui.binding.SubjectsListBinding
import app.verification.VerificationFailedFragment
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.cyriro.android.ContainerApplication
import com.cyriro.android.R
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment
import com.cyriro.android.launch.LaunchActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.StandInAccount

/** J14/J15/J16/J55: the plans as the running app loads and sells them, with the billing and server stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ChoosePlanFlowTest {
    @get:Rule
    val account = StandInAccount()

    /** Formatted prices by product id, from the billing stand-in's data file. */
    private val prices = File("stubs/com/android/billingclient/api/products.tsv").readLines()
        .filter { it.isNotBlank() && !it.startsWith("#") }.map { it.split('\t') }.associate { it[0] to it[5] }

    /**
     * Runs the tasks queued on the main looper, including the UI work that clicks schedule.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles while the server stand-in answers on its own thread. */
    private fun idleUntil(done: () -> Boolean) = repeat(100) { if (!done()) { Thread.sleep(100); idle() } }

    /**
     * Reaches SetPremiumAccess through the application's generated component and reads canAccess,
     * the flag the assertions treat as premium.
     */
    private fun premium() = (((RuntimeEnvironment.getApplication() as ContainerApplication).generatedComponent()
        as ApplicationComponent).setPremiumAccess.get() as SetPremiumAccess).canAccess

    /** A logged-in user with a chosen exam opens the app (the dashboard). */
    private fun launch(): LaunchActivity {
        account.logIn()
        account.selectExam()
        // setup() takes the activity through its lifecycle, and idle() lets the first screen
        // settle.
        return Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
    }

    /**
     * The visible screen is the primary navigation fragment of the nav_container host.
     */
    private fun currentScreen(activity: LaunchActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * single() throws unless exactly one QuizSelectFragment is present, which is why the wait
     * after the paid purchase wraps this call in runCatching.
     */
    private fun upgradeBanner(activity: LaunchActivity) =
        currentScreen(activity).childFragmentManager.fragments.filterIsInstance<QuizSelectFragment>().single().binding.materialCard

    /**
     * Reads the value text of tagList children 1 to 3 in order, so the price file's entries must
     * come in that same display order.
     */
    private fun shownPrices(screen: SubjectsListBinding) =
        (1..3).map { screen.tagList.getChildAt(it).findViewById<TextView>(R.id.valueText)!!.text.toString() }

    /** Taps the yearly plan, then the buy button. */
    private fun buyYearly(screen: SubjectsListBinding) {
        // Child 3 is the yearly plan. Each click is followed by idle() so its effects have run
        // before the next tap.
        screen.tagList.getChildAt(3).performClick()
        idle()
        screen.submitButton.findViewById<View>(R.id.button)!!.performClick()
        idle()
    }

    /** The colour that the buy button's fill is drawn in, left of its words. */
    private fun fill(screen: SubjectsListBinding): Int {
        val button = screen.submitButton.findViewById<View>(R.id.button)!!
        // Draws the button into an ARGB bitmap and samples one pixel a tenth of the way across at
        // half height, which lies left of the label.
        val bitmap = Bitmap.createBitmap(button.width, button.height, Bitmap.Config.ARGB_8888)
        button.draw(Canvas(bitmap))
        return bitmap.getPixel(button.width / 10, button.height / 2)
    }

    @After
    fun unpaid() {
        // Resets both switches so no test inherits a paid state or accepted receipts from an
        // earlier one.
        BillingClient.paid = false
        StubServer.receiptsValid = false
    }

    @Test
    fun theAppsBillingWrapperListsThePlansAndUnpaidGrantsNoPremium() {
        val wrapper = launch().billingClientWrapper
        val plans = wrapper.productDetailsView.value!!
        // Each plan must have exactly one offer with one pricing phase, and that phase's formatted
        // price must match the data file.
        assertEquals(prices, plans.associate { it.productId to it.subscriptionOfferDetails!!.single().pricingPhases.pricingPhaseList.single().formattedPrice })
        // Subscribed before the flow starts so the event is recorded. With paid false the flow
        // yields exactly one event and no premium.
        val cancelled = wrapper.purchaseEventsView.test()
        wrapper.billingClient.launchBillingFlow(wrapper.activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plans.last()).build())).build())
        cancelled.assertValueCount(1)
        assertFalse(premium())
    }

    /**
     * Native graphics mode makes View.draw paint real pixels, which fill() needs in order to
     * compare colours.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onboardingPlansShowTheirPricesAndOnlyAPaidValidatedPurchaseOpensPremium() {
        val activity = launch()
        activity.openChoosePlan(ChoosePlanParams(isOnboarding = true))
        idle()
        val screen = (currentScreen(activity) as OnboardingChoosePlanFragment).requireBinding()
        assertEquals(prices.values.toList(), shownPrices(screen))
        // Compare Free and Premium opens the comparison table, and nothing else.
        assertFalse(screen.itemList.isShown)
        // The comparison list stays hidden until searchToggle is tapped.
        screen.searchToggle.performClick()
        idle()
        assertTrue(screen.itemList.isShown && screen.itemList.childCount > 0)
        // The onboarding screen does not show retryButton, which the upgrade sheet uses as its
        // comparison toggle.
        assertFalse(screen.retryButton.isShown)

        // Unpaid, the purchase ends in the cancelled message and premium stays off.
        buyYearly(screen)
        // The purchase message, not the exam update offer that may show over the dashboard meanwhile.
        val message = ShadowDialog.getShownDialogs().last { it.findViewById<View>(R.id.okButton) != null }
        assertEquals(activity.getString(R.string.purchase_cancelled_message), message.findViewById<TextView>(R.id.dialog_message)!!.text.toString())
        assertFalse(premium())
        message.findViewById<View>(R.id.okButton)!!.performClick()
        // After the attempt the enabled button is drawn enabled again, not grey.
        val enabled = activity.getColorStateList(R.color.button_positive).defaultColor
        idleUntil { fill(screen) == enabled }
        assertEquals(enabled, fill(screen))

        // Paid with a valid receipt, the wait ends once premium is on, the dashboard is current
        // and its upgrade banner is hidden.
        BillingClient.paid = true
        StubServer.receiptsValid = true
        buyYearly(screen)
        // upgradeBanner can throw while the dashboard's fragments are not yet in place, so a throw
        // counts as not done.
        idleUntil { premium() && activity.navController.currentDestination?.id == R.id.dashboardFragment &&
            runCatching { !upgradeBanner(activity).isShown }.getOrDefault(false) }
        assertTrue(premium())
        assertEquals(R.id.dashboardFragment, activity.navController.currentDestination?.id)
        // The study tab no longer offers the upgrade banner.
        assertFalse(upgradeBanner(activity).isShown)
    }

    @Test
    fun theStudyTabUpgradeSheetShowsVerificationFailedForARefusedReceiptAndRetryOpensPremium() {
        val activity = launch()
        // The banner appears only once loading has finished, so the test waits before tapping it.
        idleUntil { upgradeBanner(activity).isShown }
        assertTrue(upgradeBanner(activity).isShown)
        upgradeBanner(activity).performClick()
        idle()
        // The upgrade sheet is found by its tag in the activity's fragment manager.
        val sheet = activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") as ChoosePlanFragment
        assertEquals(prices.values.toList(), shownPrices(sheet.requireBinding()))
        // The sheet's own toggle opens the comparison and then offers to hide it.
        sheet.requireBinding().retryButton.performClick()
        idle()
        assertTrue(sheet.requireBinding().itemList.isShown)
        assertEquals(activity.getString(R.string.choose_plan_compare_hide), sheet.requireBinding().retryButton.text.toString())

        // Paid, but the receipt is still refused, so the purchase opens VerificationFailedFragment
        // and premium stays off.
        BillingClient.paid = true
        buyYearly(sheet.requireBinding())
        idleUntil { sheet.parentFragmentManager.findFragmentByTag("VerificationFailedFragment") != null }
        val failed = sheet.parentFragmentManager.findFragmentByTag("VerificationFailedFragment") as VerificationFailedFragment
        assertFalse(premium())

        // Once receipts are valid, the failed screen's primary button retries. The wait ends when
        // premium is on and both the failed screen and the sheet have closed.
        StubServer.receiptsValid = true
        failed.binding.primaryButton!!.performClick()
        idleUntil { premium() && !failed.isAdded && !sheet.isAdded }
        assertTrue(premium())
        assertFalse(failed.isAdded)
        // Premium is open, so the plans sheet behind it has closed too.
        assertFalse(sheet.isAdded)
    }
}
