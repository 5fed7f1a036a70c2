/*
 * Calls the update-password screen's mapping functions directly. Password field text becomes
 * trimmed set-actions, two predicates pass only specific menu-item and dialog-button ids, and the
 * unit results of the reset mail and of error dismissal become their states. Robolectric is needed
 * here for RoboMenuItem.
 */
package app.updatepassword

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboMenuItem

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordFunctionsTest {

  @Test
  fun passwordsAreTrimmedAndOnlyTheUpdateItemAndConfirmButtonAct() {
    // Leading and trailing spaces are trimmed, but the inner space stays.
    assertEquals(SetCurrentPassword("old pass"), PasswordFunctions.TO_SET_CURRENT_PASSWORD.apply("  old pass "))
    // A trailing newline is trimmed as well.
    assertEquals(SetNewPassword("NewPass1234"), PasswordFunctions.TO_SET_NEW_PASSWORD.apply("NewPass1234\n"))
    // Each predicate is checked with one id it accepts and one it rejects, so it matches on the
    // exact id.
    assertTrue(PasswordFunctions.IS_UPDATE_MENU_ITEM.test(RoboMenuItem(2131362576)))
    assertFalse(PasswordFunctions.IS_UPDATE_MENU_ITEM.test(RoboMenuItem(1)))
    assertTrue(PasswordFunctions.IS_CONFIRM_DIALOG_BUTTON.test(2131362942))
    assertFalse(PasswordFunctions.IS_CONFIRM_DIALOG_BUTTON.test(2131362941))
  }

  @Test
  fun resetEmailAndDismissResultsBecomeStates() {
    // assertSame shows these results are the same object instances, not just equal copies.
    assertSame(EmailSentStates.Sent, PasswordFunctions.TO_EMAIL_SENT.apply(Unit))
    assertEquals(SetSendForgotPasswordEmailState(ErrorMessage("offline")), PasswordFunctions.TO_SET_SEND_FORGOT_PASSWORD_EMAIL_STATE.apply(ErrorMessage("offline")))
    assertSame(ErrorStates.Dismissed, PasswordFunctions.TO_DISMISSED.apply(Unit))
    assertEquals(SetUpdatePasswordState(ErrorStates.Dismissed), PasswordFunctions.TO_SET_UPDATE_PASSWORD_STATE.apply(ErrorStates.Dismissed))
  }
}
