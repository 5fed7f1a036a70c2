/*
 * Runs AccountDetailsViewModel under Robolectric against the StandInAccount rule's account manager
 * and API client, covering saving the profile, scheduling deletion and cancelling it. Each save or
 * delete is driven by applying a mapper (SaveUserInfoMapper, DeleteAccountMapper,
 * LoadSubscriptionMapper) to the view model. The emitted UserInfoState values are collected with
 * toList().blockingGet(), so each test sees the whole sequence in order. Results are checked both
 * through loadItem's view state and by reading the user back from the API.
 */
package account.details

import app.common.CurrentDateTimeWrapper
import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.customer.sdk.CustomerIOBuilder
import io.intercom.android.sdk.Intercom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import support.ResourceProvider
import testsupport.StandInAccount

/** J37: saving the profile, and scheduling the account's deletion and cancelling it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountDetailsViewModelTest {
    /**
     * The rule supplies the context, account manager and API client; logIn must run before
     * anything that needs a current user.
     */
    @get:Rule
    val account = StandInAccount()

    /**
     * A fresh view model is built per call, after logIn, so its state starts from the user then
     * signed in.
     */
    private fun viewModel() = AccountDetailsViewModel(ResourceProvider(account.context.resources), account.accountManager,
        account.context.resources, CurrentDateTimeWrapper)

    @Test
    fun anEditedNameIsSavedButAnInvalidEmailNeverLeavesTheDevice() {
        account.logIn()
        val model = viewModel()
        // The save button stays disabled while no field differs from the stored user; changing the
        // first name in a copied state enables it.
        assertFalse((model.loadItem(model.currentState()) as AccountDetailsViewState).saveButtonIsEnabled)

        val edited = model.currentState().copy(firstName = "Ann")
        assertTrue((model.loadItem(edited) as AccountDetailsViewState).saveButtonIsEnabled)
        // A valid save emits Loading then Saved, and the account manager's current user then
        // carries the new first name.
        assertEquals(listOf(UserInfoState.Loading, UserInfoState.Saved), SaveUserInfoMapper(model).apply(edited).toList().blockingGet())
        assertEquals("Ann", account.accountManager.currentUser!!.firstName)
        // handleItem turns a state whose outcome is Saved into NavigationTarget.Saved.
        assertEquals(NavigationTarget.Saved, model.handleItem(edited.copy(updateUserInfoState = UserInfoState.Saved)))

        // An invalid e-mail yields only SaveEmailError, with no Loading before it.
        val refused = SaveUserInfoMapper(model).apply(edited.copy(email = "not-an-email")).toList().blockingGet()
        assertEquals(listOf(SaveEmailError("Please enter a valid email address.")), refused)
        // Feeding the refused outcome back into the state turns on showEmailError.
        assertTrue((model.loadItem(edited.copy(updateUserInfoState = refused.single())) as AccountDetailsViewState).showEmailError)
    }

    @Test
    fun deletingTheAccountSchedulesItOnTheServerAndLogsOut() {
        // Logging out signs the user out of the messaging SDKs too, so they have to be there.
        CustomerIOBuilder(account.context, "cdp-key").build()
        Intercom.initialize(account.context, "api-key", "app-id")
        val user = account.logIn()
        val model = viewModel()
        assertEquals("Deleting your account removes your progress and your personal data.",
            (model.loadItem(model.currentState()) as AccountDetailsViewState).accountDeletionLabelText)

        // The outcome is Loading then DeletionScheduled, after which the account manager has no
        // current user.
        val outcome = DeleteAccountMapper(model).apply(1).toList().blockingGet()
        assertEquals(listOf(UserInfoState.Loading, UserInfoState.DeletionScheduled), outcome)
        assertNull(account.accountManager.currentUser)
        // Logging in again through the API reads the stored user, whose deleteRequestedDate is now
        // set.
        val stored = account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet()
        assertNotNull(stored.deleteRequestedDate)

        // A user whose deletion is pending sees the days left (14 days after the request).
        val pending = model.currentState().copy(user = user.copy(deleteRequestedDate = stored.deleteRequestedDate))
        assertEquals("Your account will be deleted in 14 days.", (model.loadItem(pending) as AccountDetailsViewState).accountDeletionLabelText)
        // The status names the day the deletion was asked for.
        assertEquals("Account deletion requested on ${java.time.format.DateTimeFormatter.ofPattern("MMM d").format(stored.deleteRequestedDate!!.iso)}.",
            (model.loadItem(pending) as AccountDetailsViewState).accountDeletionDescriptionText)
    }

    @Test
    fun aScheduledDeletionIsCancelledOnTheServer() {
        CustomerIOBuilder(account.context, "cdp-key").build()
        Intercom.initialize(account.context, "api-key", "app-id")
        account.logIn()
        // blockingSubscribe waits for the deletion to finish before the user logs back in.
        DeleteAccountMapper(viewModel()).apply(1).blockingSubscribe()
        // back in after the scheduled deletion logged the user out
        val login = { account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, StandInAccount.PASSWORD)).blockingGet() }
        // identifyUser with the freshly logged-in user restores a current user, so the view model
        // built next sees the pending deletion.
        account.accountManager.identifyUser(login(), false)
        val model = viewModel()

        // Here LoadSubscriptionMapper cancels the pending deletion: Loading then DeletionCanceled,
        // and the stored deleteRequestedDate is null again.
        assertEquals(listOf(UserInfoState.Loading, UserInfoState.DeletionCanceled), LoadSubscriptionMapper(model).apply(Unit).toList().blockingGet())
        assertNull(login().deleteRequestedDate)

        // Without a signed-in user nothing is sent and the screen shows an error.
        account.accountManager.currentUser = null
        // Only the last emitted value is checked, which must be a CancelAccountDeletionError.
        assertTrue(LoadSubscriptionMapper(model).apply(Unit).toList().blockingGet().last() is CancelAccountDeletionError)
    }
}
