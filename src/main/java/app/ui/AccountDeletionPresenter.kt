package app.ui

import android.os.Bundle
import app.callbacks.PresenterCallback
import app.common.AccountDeletionDependencies
import app.common.BillingClientWrapper
import app.common.ConnectivityUtil
import app.common.ExamUpdateChecker
import app.dialogs.DialogButtonHandler
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.OnboardingCompleter
import app.sync.LoginSyncHandler
import app.sync.UserTask
import com.cyriro.android.base.SimpleDialogFragment
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.time.temporal.ChronoUnit
import java.util.concurrent.TimeUnit

/**
 * Tracks the deletion request status of the user's account and shows the
 * "deletion requested" dialog when a deletion request date is known.
 */
class AccountDeletionPresenter(
  val selectedExamData: ExamDataStore,
  val datastore: AccountManager,
  val onboardingStore: OnboardingCompleter,
  val billingClientWrapper: BillingClientWrapper,
  val updateCheckUtil: ExamUpdateChecker,
  val deleteAccountRequestedUtil: AccountDeletionDependencies,
  val connectivityUtil: ConnectivityUtil,
  val ioScheduler: Scheduler
) {
  val stateSubject = BehaviorSubject.create<Unit>()
  val state = stateSubject

  /** The API client; its auth events tell when the session is no longer valid. */
  val authManager get() = datastore.remoteApiClient

  /**
   * Loads the session stored on the device (J01): the kept user becomes the current user, then its
   * stored exam, the exam's questions and cached data, and the account sync. Without a stored exam
   * (logged out) there is nothing to load, and deep links are handled at once.
   */
  val session: Single<*> = Single.defer {
    if (selectedExamData.prefs.getString("CompositeKey", null) == null) Single.just(Unit)
    else Single.defer(UserTask(datastore)).flatMap { LoginSyncHandler(datastore, 5).apply(it) as Single<*> }
  }.cache()

  /**
   * The combined stream emits only once both the timer has fired and the datastore has produced a
   * value.
   */
  init {
    // Combines a two-second timer with the datastore's updates and hands the
    // result to the presenter callback.
    val sources = listOf<Observable<out Any>>(Observable.timer(2L, TimeUnit.SECONDS, ioScheduler), datastore.updates)
    val combined = Observable.combineLatest(sources, SubscriptionMapper.ARRAY_MAPPER)
    // Only the first combined value is taken; an empty source yields Unit as the default.
    val single = combined.first(Unit)
    single.subscribe(PresenterCallback(5, this))
  }

  fun showDeleteAccountDialog() {
    // Returns silently when there is no user, no request date, or no date-time, so no dialog
    // appears.
    val user = datastore.currentUser ?: return
    val requestedDate = user.deleteRequestedDate ?: return
    val requestedAt = requestedDate.iso

    val util = deleteAccountRequestedUtil
    val today = util.currentDateTimeWrapper.currentDate()
    // Days left until 14 days after the request date.
    val daysLeft = ChronoUnit.DAYS.between(today, requestedAt.plusDays(14L)).toInt()
    val onDeleteTapped = util::onDeleteAccountTapped

    val dialogHelper = util.deleteAccountRequestedDialogUtil
    val resources = dialogHelper.resources
    // The count picks the plural form and also fills the placeholder.
    val daysText = resources.getQuantityString(2131886086, daysLeft, daysLeft)
    val dateText = dialogHelper.dateFormatter.format(requestedAt)
    val title = resources.getString(2132017433, daysText)
    val message = resources.getString(2132017432, dateText)
    val configs = arrayOf(
      SimpleDialogFragment.ButtonConfig(2131362173, 2132017431, 2132083110, 2131099776),
      SimpleDialogFragment.ButtonConfig(2131362172, 2132017430, 2132083121, 2131099782),
    )

    // Any dialog already shown is dismissed first so two deletion dialogs never stack; loss of
    // state is allowed so this works after state saving.
    dialogHelper.dialog?.dismissAllowingStateLoss()
    val fragment = SimpleDialogFragment()
    val bundle = Bundle()
    bundle.putString("titleText", title)
    bundle.putString("message", message)
    bundle.putParcelableArray("buttonConfigs", configs)
    bundle.putBoolean("isCancelable", true)
    fragment.arguments = bundle
    fragment.show(dialogHelper.fragmentManager, "DeleteAccountRequestedDialog")
    // The listener is set after show(), so it is in place before the first user tap can be
    // handled.
    fragment.callback = DialogButtonHandler(5, onDeleteTapped)
    dialogHelper.dialog = fragment
  }
}
