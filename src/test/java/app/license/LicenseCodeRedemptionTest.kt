package app.license

import androidx.lifecycle.SavedStateHandle
import com.cyriro.android.api.request.FetchUserDataRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J47: a licence code is redeemed only when the server stand-in accepts it; the form is reduced as the sheet feeds it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenseCodeRedemptionTest {
    @get:Rule val account = StandInAccount()
    private lateinit var model: LicenseViewModel

    @Before
    fun openSheet() {
        account.logIn()
        val exam = account.selectExam()
        // The code is registered in upper case, while the sheet is given the lower-case form; the
        // accepted test shows that form still redeems.
        account.server.addLicenseCode("SCHOOL-2027", exam.examGuid, 365)
        // opened from an activateLicense link, so the code comes filled in
        model = LicenseViewModel(LicenseMapper(5), account.accountManager, account.context.resources,
            SavedStateHandle(mapOf("LicenseCode" to "school-2027")))
    }

    /**
     * Each action is reduced against the latest value and pushed onto the state subject before the
     * next one.
     */
    private fun type(vararg actions: LicenseAction) = actions.forEach { model.state.onNext(model.reduce(model.getLatestValue(), it)) }

    /**
     * toList waits for submit to complete, then each loading state is fed back in the order it
     * came.
     */
    private fun submit(): List<LoadingState> = model.submit().toList().blockingGet().onEach { type(SetLoadingState(it)) }

    /**
     * callWithSession supplies the token for the fetch; only subscriptions whose receipt carries a
     * licence count.
     */
    private fun licencesOnServer() = account.client.callWithSession { _, token ->
        account.client.api.fetchUserData(token, null, null, FetchUserDataRequest(account.examData.selectedExam!!.examGuid,
            examMetadataId = account.examData.selectedExam!!.objectId, lastFetchedAt = null)).toObservable()
    }.blockingFirst().result.subscriptions.filter { it.receipt.license != null }

    @Test
    fun anAcceptedCodeSavesTheNameAndCompletes() {
        val completed = model.completed.test()
        // Without a name, submit yields the single SECOND state, and submit stays disabled
        // afterwards.
        assertEquals(listOf(FragmentModeOption.SECOND), submit())
        assertFalse(model.viewStates.blockingFirst().isSubmitEnabled)

        type(SetFirstName("Ada"), SetLastName("Lovelace"))
        assertTrue(model.viewStates.blockingFirst().isSubmitEnabled)

        // With both names set, submitting the prefilled code yields FIRST, then THIRD.
        assertEquals(listOf(FragmentModeOption.FIRST, FragmentModeOption.THIRD), submit())
        completed.assertValue(FragmentStateOption.ACTIVE)
        // The last name typed is saved on the current user.
        assertEquals("Lovelace", account.accountManager.currentUser!!.lastName)
        // Exactly one licence subscription now exists on the server.
        assertEquals(1, licencesOnServer().size)
    }

    @Test
    fun anUnknownCodeIsRefusedWithTheServersReason() {
        val completed = model.completed.test()
        // The typed code replaces the one filled in from the link.
        type(SetFirstName("Ada"), SetLastName("Lovelace"), SetLicenseCode("NOT-A-CODE"))

        val states = submit()

        assertEquals(FragmentModeOption.FIRST, states.first())
        // The error text ends with the server's reason for the refusal.
        assertEquals("This code could not be activated: Invalid licence code", (states.last() as Failure).errorText)
        val shown = model.viewStates.blockingFirst()
        // After a failure the error shows, and the sheet can be cancelled or submitted again.
        assertTrue(shown.hasError && shown.isCancelable && shown.isSubmitEnabled)
        completed.assertNoValues()
        // Nothing was redeemed on the server.
        assertTrue(licencesOnServer().isEmpty())
    }
}
