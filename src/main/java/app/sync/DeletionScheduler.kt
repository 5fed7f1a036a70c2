package app.sync

import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import io.reactivex.rxjava3.functions.Function

/**
 * Once the server has taken the deletion request, keeps its date on the current user, as stored on the device.
 */
class DeletionScheduler(
  val user: ParseUser,
  val deleteRequestedDate: ParseDate,
  val accountManager: AccountManager,
) : Function<Any, Unit> {
  override fun apply(t: Any) {
    accountManager.identifyUser(user.copy(deleteRequestedDate = deleteRequestedDate), false)
  }
}
