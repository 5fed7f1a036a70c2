/*
 * Checks AccountDetailsMapper's stream steps one at a time with plain values, needing no device or
 * server. Text edits become trimmed Set actions. A list of subscriptions is filtered down to those
 * kept. Outcomes, button taps and dialog ids become actions, commands or matches. Each step is a
 * standalone function object, called through apply or test, so the tests need no setup beyond the
 * subscription builder.
 */
package account.details

import app.model.PurchaseSource
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Receipt
import com.cyriro.android.api.common.Subscription
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate
import java.time.LocalDateTime

/** J37: the edits of the account details form and the subscriptions it offers to manage. */
class AccountDetailsMapperTest {

    /**
     * Builds a Subscription created 30 days ago that expires expiresInDays from now; a negative
     * value such as -1 gives one that has already expired. A null bundle leaves bundlePointer
     * null. Across the cases below, only the bundle id, the expiry and the auto-renew flag change.
     */
    private fun subscription(id: String, bundle: String?, expiresInDays: Long, autoRenew: Boolean) = Subscription(
        objectId = id,
        bundlePointer = bundle?.let { ParsePointer(className = "AppBundle", objectId = it) },
        examGuid = "EXAM",
        createdAt = LocalDateTime.now().minusDays(30),
        expiresAt = ParseDate(LocalDateTime.now().plusDays(expiresInDays)),
        receipt = Receipt(PurchaseSource.SUPPORT, emptyMap()),
        isTrial = false,
        willAutoRenew = autoRenew,
        days = null,
        source = null
    )

    @Test
    fun editedFieldsAreTrimmedAndClearedNamesBecomeAbsent() {
        // Leading and trailing spaces are cut from the e-mail, so a padded address comes back
        // bare.
        assertEquals(SetEmail("ann@example.com"), AccountDetailsMapper.trimmedTextMapper.apply("  ann@example.com "))
        // A cleared e-mail is kept (empty) so the save check can refuse it.
        assertEquals(SetEmail(""), AccountDetailsMapper.trimmedTextMapper.apply("   "))
        // nullableEmailMapper yields SetFirstName, as the test expects. Input that is blank after
        // trimming becomes null rather than an empty string.
        assertEquals(SetFirstName("Ann"), AccountDetailsMapper.nullableEmailMapper.apply(" Ann "))
        assertEquals(SetFirstName(null), AccountDetailsMapper.nullableEmailMapper.apply("  "))
        // An empty last name gives null; one without spaces passes through unchanged.
        assertEquals(SetLastName(null), AccountDetailsMapper.nullableNameMapper.apply(""))
        assertEquals(SetLastName("Lee"), AccountDetailsMapper.nullableNameMapper.apply("Lee"))
    }

    @Test
    fun onlyActiveRenewingBundleSubscriptionsAreKept() {
        // Each of the other three differs from this one in one way only: expired a day ago, not
        // renewing, or under another bundle id. Only this one survives the filter.
        val kept = subscription("a", "gAlCkoUVLl", 10, autoRenew = true)
        val expired = subscription("b", "gAlCkoUVLl", -1, autoRenew = true)
        val cancelled = subscription("c", "gAlCkoUVLl", 10, autoRenew = false)
        val otherBundle = subscription("d", "other", 10, autoRenew = true)

        val action = AccountDetailsMapper.subscriptionsFilter.apply(listOf(kept, expired, cancelled, otherBundle))

        // The kept subscriptions are wrapped in a single SetActiveSubscriptions action.
        assertEquals(SetActiveSubscriptions(listOf(kept)), action)
    }

    @Test
    fun outcomesAndButtonsReachTheStateAsActions() {
        // errorWrapper and errorMapper each wrap a UserInfoState in SetUpdateUserInfoState;
        // unitMapper and emptyResultMapper turn Unit into the primary and the secondary command.
        assertEquals(SetUpdateUserInfoState(UserInfoState.Loading), AccountDetailsMapper.errorWrapper.apply(UserInfoState.Loading))
        assertEquals(SetUpdateUserInfoState(SaveEmailError("bad")), AccountDetailsMapper.errorMapper.apply(SaveEmailError("bad")))
        assertEquals(AccountCommand.PRIMARY, AccountDetailsMapper.unitMapper.apply(Unit))
        assertEquals(AccountCommand.SECONDARY, AccountDetailsMapper.emptyResultMapper.apply(Unit))
        // The delete dialog's buttons are told apart by their ids.
        assertTrue(AccountDetailsMapper.deleteMenuMatcher.test(2131362173))
        // The same id fails deleteMenuMatcher but passes buttonIdMatcher, so the two matchers
        // accept different sets of ids.
        assertFalse(AccountDetailsMapper.deleteMenuMatcher.test(2131362940))
        assertTrue(AccountDetailsMapper.buttonIdMatcher.test(2131362940))

        val user = ParseUser("u1", "t", "ann", "ann@example.com", null, "Lee", LocalDateTime.now(), null, null, null, true)
        val state = State(LocalDate.now(), user, null, "Lee", "ann@example.com", emptyList(), UserInfoState.Idle)
        // The state's first name is null here, and the initial view state shows it as an empty
        // string, while last name and e-mail pass through.
        assertEquals(AccountDetailsInitialViewState("", "Lee", "ann@example.com"), AccountDetailsMapper.stateMapper.apply(state))
        assertEquals(SetUser(user), AccountDetailsMapper.userMapper.apply(user))
    }
}
