/*
 * Checks that the code-entry screen's stateless functions turn field text, resend results and
 * resolved exam paths into screen states, and that a code counts as complete at exactly six
 * characters. Each function is called directly, with no Android runtime.
 */
package app.screens

import app.common.SelectExamVersionByName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class SubmitCodeFunctionsTest {

  /**
   * Builds an idle State that holds only an e-mail and the given code, with null in the other
   * slots, so only the code varies between cases.
   */
  private fun state(code: String) = State(null, "a@b.c", code, SubmitCodeIdle, null)

  @Test
  fun aCodeIsCompleteAtExactlySixCharacters() {
    // Five and seven characters both fail, so the check is an exact length of six, not a minimum.
    assertFalse(SubmitCodeFunctions.IS_SIX_DIGITS.test(state("12345")))
    assertTrue(SubmitCodeFunctions.IS_SIX_DIGITS.test(state("123456")))
    assertFalse(SubmitCodeFunctions.IS_SIX_DIGITS.test(state("1234567")))
  }

  @Test
  fun fieldTextResendAndResolvedPathBecomeCodeScreenStates() {
    val text = SubmitCodeFunctions.TRIM_CODE.apply(StringBuilder("123456"))
    assertEquals(SetCode("123456"), SubmitCodeFunctions.TO_SET_CODE.apply(text))
    assertEquals("654321", SubmitCodeFunctions.SELECT_CODE.apply(state("654321")))
    assertSame(EmailResent, SubmitCodeFunctions.MAP_CONNECTION_ERROR.apply(Unit))
    val path = SelectExamVersionByName("Exam", "G1")
    assertEquals(SubmitCodeSuccess(path), SubmitCodeFunctions.SELECT_STATE.apply(path))
    assertEquals(SetSubmitCodeState(SubmitCodeLoading), SubmitCodeFunctions.TO_SET_STATE.apply(SubmitCodeLoading))
  }
}
