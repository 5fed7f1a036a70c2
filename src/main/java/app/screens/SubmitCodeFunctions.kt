/*
 * Bundles the small conversions of the submit-code pipeline in one class, chosen by kind. They map
 * text to String, String to SetCode, a state to SetSubmitCodeState, State to its code, Unit to
 * EmailResent, and PurchaseState to SubmitCodeSuccess. The companion instances are shared and hold
 * no state.
 */
package app.screens

import app.common.PurchaseState

internal class SubmitCodeFunctions(
    private val kind: Int,
): io.reactivex.rxjava3.functions.Function<Any, Any>, io.reactivex.rxjava3.functions.Predicate<Any> {
    override fun apply(input: Any): Any {
        when (kind) {
            0 -> {
                input as CharSequence
                return input.toString()
            }

            1 -> {
                input as String
                return SetCode(code = input)
            }

            2 -> {
                input as SubmitCodeState
                return SetSubmitCodeState(state = input)
            }

            3 -> {
                input as State
                return input.code
            }

            5 -> {
                input as Unit
                return EmailResent
            }

            else -> {
                // Kinds 4, 6 and any other unlisted value land here, so the input must be a
                // PurchaseState.
                input as PurchaseState
                return SubmitCodeSuccess(examSelectionPath = input)
            }
        }
    }

    /**
     * The predicate ignores kind: any instance passes a State whose code is exactly six
     * characters, so "123456" passes while "12345" or "1234567" fails.
     */
    override fun test(state: Any): Boolean {
        state as State
        return state.code.length == 6
    }

    companion object {
        val TRIM_CODE = SubmitCodeFunctions(0)
        val TO_SET_CODE = SubmitCodeFunctions(1)
        val TO_SET_STATE = SubmitCodeFunctions(2)
        val SELECT_CODE = SubmitCodeFunctions(3)
        val SELECT_STATE = SubmitCodeFunctions(4)
        val MAP_CONNECTION_ERROR = SubmitCodeFunctions(5)
        val IS_SIX_DIGITS = SubmitCodeFunctions(6)
    }
}
