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
import java.util.Objects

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

  fun retryDeleteAccount() {
    model.showDeleteAccountDialog()
  }

  /**
   * Runs only while the current destination matches the one id; elsewhere it does nothing.
   */
  fun checkReauthDestination() {
    val currentDestination = (view as LaunchActivity).navController.currentDestination
    if (currentDestination?.id == 2131362162) {
      val datastore = model.datastore
      // Takes just the first datastore update, so the chain completes after one pass.
      val firstUpdate = jc.J_2(0, jc.v_2(datastore.updates, 2))
      val single = He.l.x(kc.g_2(firstUpdate, DatastoreFunction(datastore, 3), 0), datastore.scheduler)
      val observable = kc.d_2(single, PresenterFunction(5, model), 2)
        .j()
        .o(Unit)
        .t(PresenterHandler(3, model))
      val emptyConsumer = dc.b_2.d
      // The two presenter actions are chained so action 0 runs before action 1 when the stream
      // completes.
      val withFirstAction = jc.o_2(observable, emptyConsumer, emptyConsumer, PresenterAction(model, 0))
      val withSecondAction = jc.o_2(withFirstAction, emptyConsumer, emptyConsumer, PresenterAction(model, 1))
      val scheduler = model.ioScheduler
      Objects.requireNonNull(scheduler, "scheduler is null")
      // The result subscribes on the model's I/O scheduler with no-op consumers, so errors are not
      // reported here.
      jc.L_2(withSecondAction, scheduler, 0).r(fc.f_2(emptyConsumer))
    }
  }

  override fun onReceive(context: Context?, intent: Intent?) {
    when(intent?.action) {
      "reauth" -> {
        // The broadcast is ignored while on either of the two excluded destinations, so those
        // screens never navigate to themselves again.
        if ((view as LaunchActivity).navController.currentDestination?.id != 2131362538 &&
          (view as LaunchActivity).navController.currentDestination?.id != 2131362544) {
          (view as LaunchActivity).navController.currentDestination?.id?.let {
              (model.datastore.currentUser?.email ?: "").let { email ->
                Toast.makeText((view as LaunchActivity), 2132018540, Toast.LENGTH_LONG).show()
              // The current destination id goes along so the target screen knows where it was
              // opened from.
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
