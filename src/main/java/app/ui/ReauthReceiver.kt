/*
 * Handles the "reauth" broadcast: unless one of two excluded destinations is showing, it shows a
 * toast and navigates through R.id.vh_action, passing the user's email and the current destination
 * id. It also offers a chain that runs the presenter's update check on the IO scheduler and then
 * shows the account-deletion dialog. The presenter supplies the datastore, scheduler and dialog
 * logic, and every cast requires the view to be a LaunchActivity.
 */
package app.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.navOptions
import app.common.BrowserUtil
import app.common.SimpleDialogUtil
import app.deeplink.DeepLinkSource
import app.functions.PresenterFunction
import app.handlers.PresenterHandler
import app.license.LicenseCodeSheetUtil
import navbuilders.NavOptionsBuilder as NavOptionsConfigurer
import app.referrals.ReferralInfoSubscriber
import app.sync.DatastoreFunction
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import io.reactivex.rxjava3.disposables.Disposable
import launchflow.Callbacks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/** Receives the "reauth" broadcast and sends the user to the reauthentication screen. */
class ReauthReceiver(
  val model: AccountDeletionPresenter,
  val view: Callbacks,
  val licenseCodeSheetUtil: LicenseCodeSheetUtil,
  val simpleDialogUtil: SimpleDialogUtil,
  val browserUtil: BrowserUtil,
  val referralsSheetUtil: ReferralInfoSubscriber,
  val deepLinkSource: DeepLinkSource,
  val resources: Resources
) : BroadcastReceiver() {

  var disposable: Disposable? = null

  /**
   * Shows the deletion dialog again; it returns without effect when there is no current user or no
   * deletion request date.
   */
  fun retryDeleteAccount() {
    model.showDeleteAccountDialog()
  }

  /**
   * Acts only while destination 2131362162 is current. It takes the datastore's first update,
   * passes it through the datastore and presenter functions, then handles the result on the main
   * thread.
   */
  fun checkReauthDestination() {
    val currentDestination = (view as LaunchActivity).navController.currentDestination
    if (currentDestination?.id == 2131362162) {
      val datastore = model.datastore
      datastore.updates.firstElement()
        .flatMap(DatastoreFunction(datastore, 3))
        .flatMapSingle(PresenterFunction(5, model))
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSuccess(PresenterHandler(3, model))
        .ignoreElement()
        // Errors are not reported here; the deletion check runs after the update check either way.
        .onErrorComplete()
        .doOnComplete { model.showDeleteAccountDialog() }
        .subscribeOn(model.ioScheduler)
        .subscribe()
    }
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    when(intent?.action) {
      "reauth" -> {
        // A null current destination passes this test, but then nothing happens, because the let
        // on its id is skipped.
        if ((view as LaunchActivity).navController.currentDestination?.id != 2131362538 &&
          (view as LaunchActivity).navController.currentDestination?.id != 2131362544) {
          (view as LaunchActivity).navController.currentDestination?.id?.let {
              (model.datastore.currentUser?.email ?: "").let { email ->
                Toast.makeText((view as LaunchActivity), 2132018540, Toast.LENGTH_LONG).show()
              // With no current user the email is blank, and navigation still goes ahead.
              val bundle = bundleOf("email" to email, "openedFromId" to it)
              (view as LaunchActivity).navController.navigate(
                  R.id.vh_action,
                  bundle,
                  navOptions(NavOptionsConfigurer(3)),
              )
            }
          }
        }
      }
    }
  }
}
