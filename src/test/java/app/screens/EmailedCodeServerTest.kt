/*
 * Drives log-in by mailed code and the password-reset mail through the client API against the
 * server held by the StandInAccount rule, and maps each outcome to a ParseErrorType. The errorOf
 * helper turns a successful log-in into UNKNOWN and any failure into its parsed error type, so one
 * assertion covers both outcomes. The first test relies on its order: a wrong code, then the right
 * one, then the same code again, then a stopped server.
 */
package app.screens

import app.errors.toParseErrorType
import app.sync.ParseErrorType
import com.cyriro.android.api.request.LoginWithCodeRequest
import com.cyriro.android.api.request.PostRequestResetPasswordRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount
import testsupport.StandInAccount.Companion.EMAIL

/** Log-in by e-mailed code (J08/J09) and the reset e-mail (J17) against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailedCodeServerTest {
  @get:Rule val account = StandInAccount()
  private val server = account.server
  private val client = account.client

  /**
   * Blocks on the log-in call. Success maps to UNKNOWN as a marker that no error occurred, and an
   * error becomes its type through toParseErrorType, so the helper returns a value rather than
   * throwing.
   */
  private fun errorOf(code: String): ParseErrorType =
    client.api.loginWithCode(LoginWithCodeRequest(EMAIL, code)).map { ParseErrorType.UNKNOWN }
      .onErrorReturn { it.toParseErrorType() }.blockingGet()

  @Test
  fun theMailedCodeLogsInOnceAndAWrongCodeIsAnInvalidCodeNotAConnectionError() {
    account.accountManager.sendMagicLink(EMAIL).blockingGet()
    // The code the server mailed is read back from it, and it must be six characters long, the
    // length the code screen checks for.
    val code = server.lastCodeSentTo(EMAIL)
    assertEquals(6, code.length)
    // OBJECT_NOT_FOUND is what the code screen shows as an invalid code
    assertEquals(ParseErrorType.OBJECT_NOT_FOUND, errorOf(if (code == "000000") "111111" else "000000"))
    // The right code logs in and returns the user with the address the code was mailed to.
    assertEquals(EMAIL, client.api.loginWithCode(LoginWithCodeRequest(EMAIL, code)).blockingGet().result.email)
    // Reusing the code that just logged in fails as an invalid code, so a mailed code works once
    // only.
    assertEquals(ParseErrorType.OBJECT_NOT_FOUND, errorOf(code))

    // Once the server is stopped the call cannot connect, and that maps to OTHER_CAUSE rather than
    // the invalid-code type.
    server.stop()
    assertEquals(ParseErrorType.OTHER_CAUSE, errorOf(code))
  }

  @Test
  fun forgotPasswordMailsAResetLinkToKnownAddressesOnly() {
    // Before createUser the address is unknown. The Completable becomes UNKNOWN on success or its
    // error type on failure.
    val unknown = client.api.postRequestResetPassword(PostRequestResetPasswordRequest(EMAIL))
      .toSingleDefault(ParseErrorType.UNKNOWN).onErrorReturn { it.toParseErrorType() }.blockingGet()
    assertEquals(ParseErrorType.EMAIL_NOT_FOUND, unknown)
    account.createUser()
    client.api.postRequestResetPassword(PostRequestResetPasswordRequest(EMAIL)).blockingAwait()
    assertNotNull(server.lastPasswordResetTokenSentTo(EMAIL))
  }
}
