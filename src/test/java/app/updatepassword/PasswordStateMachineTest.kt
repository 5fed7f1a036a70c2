/*
 * Drives PasswordStateMachine against the rule's server. It first sends the reset e-mail through
 * ActionToEffectTransformer with an integer id, then calls updatePassword with edited copies of
 * the current state. Each call to machine builds a fresh machine over the shared AccountManager,
 * so a changed currentUser is seen by the next machine. The update test checks that field
 * validation fails before any server call, that a wrong current password fails only after a
 * Loading state, and that a valid update is saved.
 */
package app.updatepassword

import com.cyriro.android.api.request.LoginWithPasswordRequest
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** Update password (J38) and its reset e-mail (J17), against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordStateMachineTest {

  @get:Rule val account = StandInAccount()

  private fun machine() = PasswordStateMachine(account.accountManager, account.context.resources)

  @Test
  fun theResetEmailGoesToTheUsersAddressAndAnUnknownAddressIsAnError() {
    account.logIn()
    // The effect stream starts Idle and ends Sent, and the server then holds a reset token for the
    // user's address.
    val sent = ActionToEffectTransformer(machine(), 1).apply(2131362942) as Observable<*>
    assertEquals(listOf(EmailSentStates.Idle, EmailSentStates.Sent), sent.toList().blockingGet())
    assertNotNull(account.server.lastPasswordResetTokenSentTo(StandInAccount.EMAIL))

    // Pointing the user at an address the server does not know makes the next send end in an
    // ErrorMessage.
    account.accountManager.currentUser = account.accountManager.currentUser!!.copy(email = "gone@example.com")
    val failed = (ActionToEffectTransformer(machine(), 1).apply(2131362942) as Observable<*>).toList().blockingGet()
    assertTrue(failed.last() is ErrorMessage)
  }

  @Test
  fun fieldsAreCheckedBeforeTheCurrentPasswordAndThenTheNewOneIsSaved() {
    account.logIn()
    val machine = machine()
    // Runs one update with the given fields and collects every emitted state.
    fun update(current: String, new: String) =
      machine.updatePassword(machine.currentState().copy(currentPassword = current, newPassword = new)).toList().blockingGet()

    // An empty current password fails as a single error with no Loading before it, so no server
    // call is made.
    assertEquals(ErrorType.CURRENT_PASSWORD, (update("", "NewPass1234").single() as DetailedError).type)
    val weak = update(StandInAccount.PASSWORD, "short").single() as DetailedError
    assertEquals(ErrorType.NEW_PASSWORD, weak.type)
    // The password short fails three separate new-password rules, each reported in detailedErrors.
    assertEquals(3, weak.detailedErrors.size)
    val wrong = update("not the password", "NewPass1234")
    assertEquals(UpdatePasswordStates.Loading, wrong.first())
    assertTrue(wrong.last() is UpdatePasswordStates.Failed)

    assertEquals(listOf(UpdatePasswordStates.Loading, UpdatePasswordStates.Updated), update(StandInAccount.PASSWORD, "NewPass1234"))
    // Logging in with the new password shows that the server saved it; blockingGet throws
    // otherwise.
    account.client.api.loginWithPassword(LoginWithPasswordRequest(StandInAccount.EMAIL, "NewPass1234")).blockingGet()
    assertEquals(PasswordEffects.PasswordUpdated, machine.handleItem(machine.currentState().copy(updatePasswordState = UpdatePasswordStates.Updated)))
  }
}
