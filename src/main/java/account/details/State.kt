/*
 * Screen state: the stored user plus the edited fields, which loadItem compares to decide whether
 * saving is enabled.
 */
package account.details

import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Subscription
import java.time.LocalDate

data class State(
    val currentDate: LocalDate,
    val user: ParseUser,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val activeBundleSubscriptions: List<Subscription>,
    val updateUserInfoState: UserInfoState
)
