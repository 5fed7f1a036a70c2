/*
 * Enum constants serve as RxJava predicates, mappers or a state picker. Each is meant for the
 * interface its name fits, and any other use falls into the else branches.
 */
package app.updatepassword

import android.view.MenuItem

enum class PasswordFunctions : io.reactivex.rxjava3.functions.Predicate<Any>, io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.BiFunction<Any, Any, Any> {
  IS_UPDATE_MENU_ITEM,
  MENU_ITEM_TO_UNIT,
  TO_SET_CURRENT_PASSWORD,
  TO_SET_NEW_PASSWORD,
  IS_CONFIRM_DIALOG_BUTTON,
  TO_EMAIL_SENT,
  TO_SET_SEND_FORGOT_PASSWORD_EMAIL_STATE,
  LATEST_STATE,
  TO_DISMISSED,
  TO_SET_UPDATE_PASSWORD_STATE;

  // Raw ids: the toolbar's update menu item and the dialog's confirm button.
  override fun test(t: Any): Boolean = when (this) {
    // Only IS_UPDATE_MENU_ITEM reads a MenuItem; every other constant compares an Int and throws
    // ClassCastException on anything else.
    IS_UPDATE_MENU_ITEM -> (t as MenuItem).itemId == 2131362576
    else -> t as Int == 2131362942
  }

  /**
   * Any constant without its own branch, TO_SET_UPDATE_PASSWORD_STATE included, maps through else.
   */
  override fun apply(t: Any): Any = when (this) {
    MENU_ITEM_TO_UNIT -> {
      t as MenuItem
      Unit
    }
    // Text is trimmed first: "  pass1 " becomes "pass1", so the action carries no edge spaces.
    TO_SET_CURRENT_PASSWORD -> SetCurrentPassword((t as CharSequence).toString().trim())
    TO_SET_NEW_PASSWORD -> SetNewPassword((t as CharSequence).toString().trim())
    TO_EMAIL_SENT -> {
      t as Unit
      EmailSentStates.Sent
    }
    TO_SET_SEND_FORGOT_PASSWORD_EMAIL_STATE -> SetSendForgotPasswordEmailState(t as SendForgotPasswordEmailState)
    TO_DISMISSED -> {
      t as Unit
      ErrorStates.Dismissed
    }
    else -> SetUpdatePasswordState(t as UpdatePasswordState)
  }

  /**
   * Used as LATEST_STATE in withLatestFrom, it drops the Unit click and keeps the latest screen
   * state.
   */
  override fun apply(t1: Any, t2: Any): Any {
    t1 as Unit
    return t2 as PasswordScreenState
  }
}
