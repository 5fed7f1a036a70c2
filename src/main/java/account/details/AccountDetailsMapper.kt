/*
 * Turns Rx events on the account details screen into actions, commands and view states, using one
 * class whose kind number picks the behavior of each of its three Rx roles. The one-argument apply
 * maps a single value, the two-argument apply pairs a Unit trigger with the latest state, and test
 * matches menu items or dialog button ids. The presenter uses the shared instances in the
 * companion, so changing an instance's kind changes every stream that uses it.
 */
package account.details

import android.view.MenuItem
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Subscription
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * kind is fixed per instance and must match what the caller passes; a value of the wrong type
 * makes the casts throw ClassCastException.
 */
class AccountDetailsMapper(
    val kind: Int
): Function<Any, Any>,
    Predicate<Any>,
    BiFunction<Any, Any, Any> {

    override fun apply(t: Any): Any = when (kind) {
        1 -> {
            t as MenuItem
            Unit
        }
        2 -> {
            val subscriptions = t as List<Subscription>
            // Only subscriptions that are active, valid and auto-renewing all at once survive; an
            // empty or fully filtered list still yields SetSubscriptions with an empty list.
            SetSubscriptions(subscriptions.filter { it.isActive && it.isValid && it.isAutoRenewing })
        }
        // Unlike kinds 4 and 5, blank input is kept: "  " becomes SetEmail("").
        3 -> SetEmail((t as CharSequence).toString().trim())
        4 -> {
            val text = (t as CharSequence).toString().trim()
            // Trimming first makes whitespace-only text null: "  " gives SetFirstName(null), while
            // " ab " gives SetFirstName("ab").
            if (text.isEmpty()) SetFirstName(null) else SetFirstName(text)
        }
        5 -> {
            val text = (t as CharSequence).toString().trim()
            if (text.isEmpty()) SetLastName(null) else SetLastName(text)
        }
        7 -> {
            t as Unit
            AccountCommand.PRIMARY
        }
        // Kinds 8, 10 and 13 behave the same, wrapping a UserInfoState result in SetError.
        8 -> SetError(t as UserInfoState)
        10 -> SetError(t as UserInfoState)
        12 -> {
            t as Unit
            AccountCommand.SECONDARY
        }
        13 -> SetError(t as UserInfoState)
        14 -> SetUser(t as ParseUser)
        else -> {
            // Every kind without a branch, including 0, 6, 9 and 11, ends here; missing names
            // become empty strings and the email passes unchanged.
            val user = (t as DetailsState).user
            AccountDetailsInitialViewState(user.firstName ?: "", user.lastName ?: "", user.email)
        }
    }

    /**
     * Ignores kind: stateMapper uses this in withLatestFrom to drop the Unit trigger and keep the
     * latest DetailsState.
     */
    override fun apply(t1: Any, t2: Any): Any {
        t1 as Unit
        return t2 as DetailsState
    }

    /**
     * Kind 9 and every kind other than 0 or 6 compare against 2131362940, the delete button id in
     * the presenter's confirmation dialog.
     */
    override fun test(t: Any): Boolean = when (kind) {
        0 -> (t as MenuItem).itemId == 2131362573
        6 -> (t as Int) == 2131362173
        else -> (t as Int) == 2131362940
    }

    /**
     * The kind decides the output, not the name: nullableEmailMapper emits SetFirstName and
     * trimmedTextMapper emits SetEmail.
     */
    companion object {
        val toolbarItemMatcher = AccountDetailsMapper(0)
        val toolbarItemMapper = AccountDetailsMapper(1)
        val subscriptionsFilter = AccountDetailsMapper(2)
        val trimmedTextMapper = AccountDetailsMapper(3)
        val nullableEmailMapper = AccountDetailsMapper(4)
        val nullableNameMapper = AccountDetailsMapper(5)
        val deleteMenuMatcher = AccountDetailsMapper(6)
        val unitMapper = AccountDetailsMapper(7)
        val errorWrapper = AccountDetailsMapper(8)
        val buttonIdMatcher = AccountDetailsMapper(9)
        val alertErrorWrapper = AccountDetailsMapper(10)
        val stateMapper = AccountDetailsMapper(11)
        val emptyResultMapper = AccountDetailsMapper(12)
        val errorMapper = AccountDetailsMapper(13)
        val userMapper = AccountDetailsMapper(14)
    }
}
