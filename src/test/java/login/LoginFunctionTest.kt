/*
 * Checks the static LoginFunction members that drive the login form. Some are predicates that
 * decide whether an editor submit counts for the current ExamDateState, and some are combiners
 * that return the latest state or the toggled method. The rest are mappers that turn field input
 * and submit results into reducer actions. Every state comes from state(), so only the method
 * changes between cases.
 */
package login

import app.common.SelectExamVersionByName
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class LoginFunctionTest {

  /**
   * The e-mail, the password, ActionSetNotify and the final false stay fixed, so each predicate
   * result depends on the method alone.
   */
  private fun state(method: ExamDateState) = LoginState(null, "a@b.c", "pw", method, ActionSetNotify, false)

  @Test
  fun enterSubmitsOnlyFromTheFieldOfTheCurrentMethod() {
    val magic = state(ExamDateState.MAGIC_EMAIL)
    val password = state(ExamDateState.PASSWORD)
    assertTrue(LoginFunction.IS_MAGIC_EMAIL.test(magic))
    assertFalse(LoginFunction.IS_MAGIC_EMAIL.test(password))
    assertTrue(LoginFunction.IS_PASSWORD.test(password))
    assertFalse(LoginFunction.IS_PASSWORD.test(magic))
    // The Unit event is ignored, and assertSame shows the very same state object is returned, not
    // a copy.
    assertSame(password, LoginFunction.LATEST_STATE_ON_SUBMIT.apply(Unit, password))
    // A tap on the toggle switches to the other method.
    assertEquals(ExamDateState.MAGIC_EMAIL, LoginFunction.LATEST_LOGIN_METHOD.apply(Unit, password))
    // Applying the toggle to MAGIC_EMAIL gives PASSWORD, so repeated taps swap between the two
    // methods.
    assertEquals(ExamDateState.PASSWORD, LoginFunction.LATEST_LOGIN_METHOD.apply(Unit, magic))
  }

  @Test
  fun inputsAndResultsBecomeReducerActions() {
    // A StringBuilder input shows that the mapper takes any CharSequence and yields an action
    // equal to one built from the plain string.
    assertEquals(SetEmail("a@b.c"), LoginFunction.TO_SET_EMAIL.apply(StringBuilder("a@b.c")))
    assertEquals(SetPassword("secret"), LoginFunction.TO_SET_PASSWORD.apply("secret"))
    assertEquals(SetFocusedOnEmailField(true), LoginFunction.TO_SET_EMAIL_FIELD_FOCUS.apply(true))
    assertEquals(SetLoginMethod(ExamDateState.PASSWORD), LoginFunction.TO_SET_LOGIN_METHOD.apply(ExamDateState.PASSWORD))
    assertSame(ActionSetMode, LoginFunction.TO_ACTION_SET_MODE.apply(Unit))
    val path = SelectExamVersionByName("Exam", "G1")
    assertEquals(LoginSuccess(path), LoginFunction.TO_LOGIN_SUCCESS.apply(path))
    assertEquals(SetSubmitLoginState(ActionSetQuizCount), LoginFunction.TO_SET_SUBMIT_LOGIN_STATE.apply(ActionSetQuizCount))
  }
}
