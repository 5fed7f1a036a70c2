/*
 * Packs the binder's RxJava map, filter and combine steps into one class, where kind selects the
 * behaviour and the companion holds one shared instance per kind. Which interface method runs
 * depends on the operator the instance is handed to. A kind matters only in the method that checks
 * it, and an unmatched kind falls into that method's else branch.
 */
package login

import app.common.PurchaseState
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

class LoginFunction(val kind: Int) : Function<Any, Any>,
    Predicate<Any>, BiFunction<Any, Any, Any> {

    /**
     * Kind 7 passes MAGIC_EMAIL states, and any other kind, including 9, passes PASSWORD states.
     */
    override fun test(t: Any): Boolean = when (kind) {
        7 -> (t as LoginState).loginMethod == ExamDateState.MAGIC_EMAIL
        else -> (t as LoginState).loginMethod == ExamDateState.PASSWORD
    }

    override fun apply(t1: Any, t2: Any): Any {
        val state = t2 as LoginState
        return when (kind) {
            // Kind 3 (a tap on the toggle) gives the other method; the reducer stores it as given.
            3 -> when (state.loginMethod) {
                ExamDateState.MAGIC_EMAIL -> ExamDateState.PASSWORD
                ExamDateState.PASSWORD -> ExamDateState.MAGIC_EMAIL
            }

            else -> state
        }
    }

    /**
     * Each cast throws if an operator feeds the wrong type. Kind 12 ignores its input, and kind 13
     * or any unlisted kind wraps a PurchaseState.
     */
    override fun apply(t: Any): Any = when (kind) {
        0 -> (t as LoginViewState).passwordLayoutIsVisible
        1 -> SetEmail((t as CharSequence).toString())
        2 -> SetFocusedOnEmailField(t as Boolean)
        4 -> SetLoginMethod(t as ExamDateState)
        5 -> SetPassword((t as CharSequence).toString())
        11 -> SetSubmitLoginState(t as ActionSetReview)
        12 -> ActionSetMode
        else -> LoginSuccess(t as PurchaseState)
    }

    companion object {
        @JvmField
        val PASSWORD_LAYOUT_IS_VISIBLE = LoginFunction(0)

        @JvmField
        val TO_SET_EMAIL = LoginFunction(1)

        @JvmField
        val TO_SET_EMAIL_FIELD_FOCUS = LoginFunction(2)

        @JvmField
        val LATEST_LOGIN_METHOD = LoginFunction(3)

        @JvmField
        val TO_SET_LOGIN_METHOD = LoginFunction(4)

        @JvmField
        val TO_SET_PASSWORD = LoginFunction(5)

        @JvmField
        val LATEST_STATE_ON_EMAIL_ACTION = LoginFunction(6)

        @JvmField
        val IS_MAGIC_EMAIL = LoginFunction(7)

        @JvmField
        val LATEST_STATE_ON_PASSWORD_ACTION = LoginFunction(8)

        @JvmField
        val IS_PASSWORD = LoginFunction(9)

        @JvmField
        val LATEST_STATE_ON_SUBMIT = LoginFunction(10)

        @JvmField
        val TO_SET_SUBMIT_LOGIN_STATE = LoginFunction(11)

        @JvmField
        val TO_ACTION_SET_MODE = LoginFunction(12)

        @JvmField
        val TO_LOGIN_SUCCESS = LoginFunction(13)
    }
}
