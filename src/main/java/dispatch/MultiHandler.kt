/*
 * Routes many unrelated callbacks through one class: every instance carries an integer kind and an
 * untyped target, and each interface method casts target to the type it needs. Methods that serve
 * several roles, namely apply(input), accept and logEvent, branch on kind. The rest cast target
 * unconditionally, so they work only on instances built with the matching kind and target. Each
 * secondary constructor fixes both the kind and its target, and createTarget supplies defaults for
 * the plain kind constructor. The only state is the target itself; the ByteBuffer used by g is
 * guarded by a lock because it is reused across calls.
 */
package dispatch

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.BadParcelableException
import android.os.Build
import android.os.Bundle
import android.os.NetworkOnMainThreadException
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.util.SparseArray
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.datastore.core.CorruptionException
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.ButtonListBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.h0
import com.google.android.gms.internal.measurement.k0_2
import com.google.android.gms.measurement.AppMeasurementReceiver
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.settings.ralsaro.RalsaRoFragment
import components.ComponentFactory
import components.ReferralLoader
import app.events2.CrashFileStore
import exam.selection.ExamListAnimatorListener
import exam.selection.ZaldeNixFragment
import exam.selection.ZaldeNixPresenter
import exam.selection.ZaldeNixState
import exam.selection.StateAnimatorListener
import exam.selection.SwitchExamViewState
import examstore.ExamStore
import app.font.ResourceFontLoader
import legacy.LegacyCompat
import app.license.DispatchAdapter
import license.FragmentAction
import app.license.FragmentModeOption
import app.license.FragmentStateOption
import app.license.ItemMapper
import app.license.LicenseState
import app.license.LicenseViewBinder
import app.license.LicenseViewModel
import app.platform.PlatformCompat
import javax.inject.Provider as DependencyProvider
import app.referrals.ReferralInfoSubscriber
import app.referrals.ReferralsViewModel
import referrals.Selection
import app.common.SnackbarUtil
import app.ralsaro.PermissionState
import app.ralsaro.State
import app.ralsaro.RalsaRoPresenter
import app.ralsaro.RalsaRoViewModelBinder
import sync.SyncStore
import updatepassword.PasswordAction
import updatepassword.PasswordEvent
import updatepassword.PasswordEvents
import app.updatepassword.PasswordScreenState
import app.updatepassword.SetCurrentPassword
import app.updatepassword.SetNewPassword
import app.updatepassword.SetSendForgotPasswordEmailState
import app.updatepassword.SetUpdatePasswordState
import app.updatepassword.ShowErrorAlert
import app.updatepassword.UpdatePasswordBinder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Pairing a kind with a target of a different type fails with ClassCastException at the first cast
 * in the branch that runs.
 */
class MultiHandler(
  val kind: Int,
  var target: Any?,
) : bc.e_2, bc.g_2, o6.a_2, O1.n_2, bc.h_2,
  U1.b_2, X5.v_2, R5.b_2, bc.c_2,
  R5.f_2, bc.f_2 {

  companion object {
    /**
     * Picks the default target for a kind. For example, kind 27 gets a 4-byte ByteBuffer, exactly
     * one Int, which g reuses. Kind 21 picks PlatformCompat on SDK 28 and later and LegacyCompat
     * below. Kind 29 gets null, and any unlisted kind gets an empty HashSet.
     */
    private fun createTarget(kind: Int): Any? = when (kind) {
      16 -> X5.F_2(7)
      21 -> if (Build.VERSION.SDK_INT >= 28) PlatformCompat(25) else LegacyCompat(25)
      26 -> SparseArray<Any>(10)
      27 -> ByteBuffer.allocate(4)
      29 -> null
      else -> HashSet<Any>()
    }
  }

  constructor(kind: Int) : this(kind, createTarget(kind))
  /**
   * Kind 22 with a receiver that must not be null; Preconditions.checkNotNull rejects null before
   * the instance exists.
   */
  constructor(receiver: AppMeasurementReceiver) : this(22, Preconditions.checkNotNull(receiver))
  constructor(context: Context) : this(13, ResourceFontLoader(context, 0))
  /**
   * Kind 12 stores the lambda that a(CorruptionException) later invokes.
   */
  constructor(produceNewData: (CorruptionException) -> Any?) : this(12, produceNewData)

  /**
   * When compat.b() returns 1, a b1.j_2(true) is returned at once with nothing registered.
   * Otherwise a new holder starts at false, is passed with this handler to compat.g, and is
   * returned, so the caller gets the same object that the registration holds.
   */
  fun createState(): Y.S0_2 {
    val compat = a2.j_2.a()
    if (compat.b() == 1) {
      return b1.j_2(true)
    }
    val state = Y.d_2.L(false, Y.Q_2.G)
    compat.g(b1.f_2(state, this))
    return state
  }

  /**
   * Kind 3 returns a FragmentModeOption chain, kind 4 the share result, kind 5 a Boolean, and
   * every other kind a PermissionState chain.
   */
  override fun apply(input: Any): Any = when (kind) {
    3 -> {
      val viewModel = target as LicenseViewModel
      val userState = viewModel.getLatestValue() as LicenseState
      val firstNameState = viewModel.getLatestValue() as LicenseState
      val lastNameState = viewModel.getLatestValue() as LicenseState
      val licenseState = viewModel.getLatestValue() as LicenseState
      val firstName = firstNameState.firstName
      val lastName = lastNameState.lastName
      val licenseCode = licenseState.licenseCode
      // If any of first name, last name or license code is blank, SECOND is returned and neither
      // the datastore nor activation is called.
      if (firstName.isBlank() || lastName.isBlank() || licenseCode.isBlank()) {
        Yb.e_2.i(FragmentModeOption.SECOND)
      } else {
        val user = userState.user
        // Only push a name change when the entered name differs from the stored user
        val nameUpdate = if (user.firstName == firstName && user.lastName == lastName) {
          Yb.k_2.b(Unit)
        } else {
          // The stored user's email is kept; only the two name fields come from the entered state.
          viewModel.datastore.updateUserInfo(user.email, firstName, lastName)
        }
        val activation = Y6.L0_2(11, viewModel, licenseCode, false)
        // The name step and the activation request are combined, mapped through
        // ItemMapper.fourthMapper and wrapped with a DispatchAdapter bound to the same view model;
        // q(FIRST) ends the chain.
        val result = kc.g_2(nameUpdate, activation, 0).j().j(ItemMapper.fourthMapper)
        jc.A_2(result, DispatchAdapter(1, viewModel), 2).q(FragmentModeOption.FIRST)
      }
    }
    4 -> (target as ReferralsViewModel).onShareOrCopy(Selection.SHARE_BUTTON)
    // True when the datastore reports availability or referral info has already been loaded.
    5 -> (target as ReferralInfoSubscriber).datastore.let { ds ->
      ds.isAvailable() || ds.referralInfo != null
    }
    else -> {
      val presenter = target as RalsaRoPresenter
      val state = presenter.getLatestValue() as State
      // The exam date is written through the repository only when it differs from the initial
      // date, and that chain ends in o(ALLOWED) and q(DENIED). With an unchanged date, the
      // reminders are persisted directly and UNKNOWN is returned.
      val t = if (state.initialExamDate != state.examDate) {
        presenter.examRepository.setExamDate(state.examDate).j().j(O.t_2(16, presenter, state))
          .o(PermissionState.ALLOWED).q(PermissionState.DENIED)
      } else {
        RalsaRoPresenter.persistReminders(presenter, state)
        Yb.e_2.i(PermissionState.UNKNOWN)
      }
      t
    }
  }

  /**
   * Ignores registry; the cast matches only a kind-16 instance, whose default target is X5.F_2(7).
   */
  override fun S(registry: X5.B_2): X5.u_2 = X5.c_2(1, target as X5.F_2)

  override fun accept(obj: Any?) {
    // Holds the visible value used for the back button below.
    val v = 0
    when (kind) {
      2 -> {
        val action = obj as FragmentAction
        // ACTIVE shows the message and dismisses the view, INACTIVE does nothing, and any other
        // action throws.
        if (action == FragmentStateOption.ACTIVE) {
          val lic = target as LicenseViewBinder
          SnackbarUtil.showMessage(lic.snackbarUtil, 2132018079)
          lic.view.dismiss()
        } else if (action != FragmentStateOption.INACTIVE) {
          throw NoWhenBranchMatchedException()
        }
      }
      10 -> {
        val binder = target as RalsaRoViewModelBinder
        // Notification permission is checked first; exact-alarm scheduling is checked only when
        // notifications are enabled, so at most one settings screen opens per call.
        val hasNotifPerm = binder.permissionUtil.areNotificationsEnabled()
        val navigator = binder.navigator
        if (!hasNotifPerm) {
          val launcher = navigator as LaunchActivity
          val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
          intent.putExtra("android.provider.extra.APP_PACKAGE", launcher.packageName)
          launcher.startActivity(intent)
        } else if (!binder.alarmManagerWrapper.canScheduleExactAlarms()) {
          val launcher = navigator as LaunchActivity
          launcher.startActivity(Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM"))
        }
      }
      14 -> {
        val sevs = obj as SwitchExamViewState
        val frag = target as ZaldeNixFragment
        frag.examAdapter.b(sevs.examViewState.items)
        frag.versionAdapter.b(sevs.versionViewState.items)
        val vb = frag.binding!! as ButtonListBinding
        vb.titleText.setText(sevs.headerLabelTextRes)
        vb.iconView.setImageResource(sevs.headerIconRes)
        val nb = vb.loadingButton
        // 0 is View.VISIBLE and 8 is View.GONE, the values used for every visibility in this
        // branch.
        val visibility = if (sevs.nextButtonIsVisible) 0 else 8
        nb.visibility = visibility
        val enabled = sevs.nextButtonIsEnabled
        nb.isEnabled = enabled
        val textRes = sevs.nextButtonTextRes
        nb.setText(textRes)
        val loading = sevs.nextButtonIsLoading
        nb.setLoading(loading)
        val listView = vb.recyclerView
        val secondListView = vb.secondRecyclerView
        // Both lists hidden means this is the first render, so switch without animating
        val initBoth = listView.visibility == 8 && secondListView.visibility == 8
        val root = vb.rootLayout
        // Page 0 shows the first list and page 1 the second. Each case acts only when its list is
        // currently gone, so repeating the same page does nothing.
        when (sevs.currentPage.ordinal) {
          0 -> if (listView.visibility == 8) {
            if (initBoth) {
              secondListView.visibility = 8
              listView.visibility = 0
            } else {
              // With a root width of 1080, the first list slides from -1080 to 0 while the second
              // slides from 0 to 1080, over 250 ms.
              val toRight = ObjectAnimator.ofFloat(listView, "translationX", -root.width.toFloat(), 0.0f)
              val fromRight = ObjectAnimator.ofFloat(secondListView, "translationX", 0.0f, root.width.toFloat())
              AnimatorSet().apply {
                setDuration(250L)
                interpolator = g2.a_2(1)
                addListener(ExamListAnimatorListener(vb, 5))
                addListener(ExamListAnimatorListener(vb, 4))
                playTogether(toRight, fromRight)
              }.start()
            }
          }
          1 -> if (secondListView.visibility == 8) {
            if (initBoth) {
              listView.visibility = 8
              secondListView.visibility = 0
            } else {
              // Mirror of page 0: the first list leaves to -width while the second enters from
              // +width.
              val toLeft = ObjectAnimator.ofFloat(listView, "translationX", 0.0f, -root.width.toFloat())
              val fromLeft = ObjectAnimator.ofFloat(secondListView, "translationX", root.width.toFloat(), 0.0f)
              AnimatorSet().apply {
                setDuration(250L)
                interpolator = g2.a_2(1)
                addListener(ExamListAnimatorListener(vb, 1))
                addListener(ExamListAnimatorListener(vb, 0))
                playTogether(toLeft, fromLeft)
              }.start()
            }
          }
          else -> throw NoWhenBranchMatchedException()
        }
        val headerBinding = vb.headerBinding
        val hc = headerBinding.container as LinearLayout
        // A visible header container means the loading state is already on screen; the fade runs
        // only when that differs from the requested state.
        val isLoading = hc.visibility == 0
        val enterLoading = sevs.loadingStateIsVisible
        if (isLoading != enterLoading) {
          val anim = if (enterLoading) {
            // Fades in from alpha 0 to 1; the branch below fades out from 1 to 0. Both use a
            // linear 250 ms animation.
            val anim = ObjectAnimator.ofFloat(hc, "alpha", 0.0f, 1.0f)
            anim.addListener(ExamListAnimatorListener(vb, 2))
            anim.addListener(StateAnimatorListener(sevs, vb, 0))
            anim
          } else {
            val anim = ObjectAnimator.ofFloat(hc, "alpha", 1.0f, 0.0f)
            anim.addListener(StateAnimatorListener(sevs, vb, 1))
            anim.addListener(ExamListAnimatorListener(vb, 3))
            anim
          }
          anim.setDuration(250L)
          anim.setInterpolator(LinearInterpolator())
          anim.start()
        }
        // The top divider is hidden exactly while the loading header is shown.
        vb.topDivider.visibility = if (enterLoading) 8 else 0
        if (enterLoading) {
          // The loading image is requested through Glide into the header icon on every render that
          // has loading visible, not only on the first transition.
          val gifRes = root.context.resources.getString(2132018758)
          val iv = headerBinding.icon as ImageView
          val manager = Glide.with(iv)
          val cls = Drawable::class.java
          val req = RequestBuilder(manager.glide, manager, cls, manager.context).load(gifRes)
          (req.j(a6.l.b, a6.s_2(), true) as RequestBuilder<*>).into(iv)
        }
        val cancel = vb.secondaryButton
        cancel.visibility = if (sevs.closeButtonIsVisible) 0 else 8
        cancel.isEnabled = sevs.closeButtonIsEnabled
        val back = vb.primaryButton
        // Uses v, which is 0, for visible, giving the same 0/8 mapping as the other buttons.
        back.visibility = if (!sevs.backButtonIsVisible) 8 else v
        back.isEnabled = sevs.backButtonIsEnabled
        // Mirrors rowSelectionIsEnabled from the state.
        frag.hasPendingUpdate = sevs.rowSelectionIsEnabled
      }
      15 -> {
        // Kind 15 forwards the state unchanged to the presenter.
        val state = obj as ZaldeNixState
        (target as ZaldeNixPresenter).submit(state)
      }
      else -> {
        // noAction is ignored. passwordUpdated and resetEmailSent each show a delayed snackbar and
        // call navController.q(). ShowErrorAlert opens a dialog with its message and one button.
        // Any other event throws.
        val evt = obj as PasswordEvent
        if (evt == PasswordEvents.noAction) {
          return
        }
        val binder = target as UpdatePasswordBinder
        if (evt == PasswordEvents.passwordUpdated) {
          SnackbarUtil.showDelayed(binder.view, 2132018816)
          (binder.navigator as LaunchActivity).navController.q()
          return
        }
        if (evt == PasswordEvents.resetEmailSent) {
          SnackbarUtil.showDelayed(binder.view, 2132018806)
          (binder.navigator as LaunchActivity).navController.q()
          return
        }
        if (evt !is ShowErrorAlert) {
          throw NoWhenBranchMatchedException()
        }
        binder.dialogUtil.showDialog(
          2132017212,
          evt.message,
          arrayOf(
            SimpleDialogFragment.ButtonConfig(
              2131362195,
              2132017435,
              2132083121,
              2131099782,
              null,
            ),
          ),
          true,
        )
      }
    }
  }

  /**
   * Pure reducer, independent of kind: it returns a copy of the screen state with the one field
   * named by the action replaced, and throws for any other action type.
   */
  override fun apply(action: Any, state: Any): Any = when (val passwordAction = action as PasswordAction) {
    is SetCurrentPassword -> (state as PasswordScreenState).copy(currentPassword = passwordAction.password)
    is SetNewPassword -> (state as PasswordScreenState).copy(newPassword = passwordAction.password)
    is SetUpdatePasswordState -> (state as PasswordScreenState).copy(updatePasswordState = passwordAction.state)
    is SetSendForgotPasswordEmailState -> (state as PasswordScreenState).copy(sendForgotPasswordEmailState = passwordAction.state)
    else -> throw NoWhenBranchMatchedException()
  }

  /**
   * Builds a new ComponentFactory on each call from the four providers, two loaders and sync store
   * held by the CrashFileStore target.
   */
  override fun l(): Any = (target as CrashFileStore).let { s ->
    ComponentFactory(
      s.firstProvider as DependencyProvider,
      s.secondProvider as DependencyProvider,
      s.thirdProvider as DependencyProvider,
      s.fourthProvider as DependencyProvider,
      s.firstLoader as ReferralLoader,
      s.secondLoader as ReferralLoader,
      s.syncStore as SyncStore,
    )
  }

  /**
   * Moves the target's pager to the item before the one shown by the passed pager, so currentItem
   * 3 gives index 2, with smooth scrolling. It does so only when S_2 is set, and returns true
   * either way.
   */
  override fun e(view: View): Boolean {
    val idx = (view as ViewPager2).currentItem - 1
    val vp = (target as e4.n_2).F as ViewPager2
    if (vp.S_2) {
      vp.c(idx, true)
    }
    return true
  }

  fun doNothing() {}

  /**
   * Copies the whole stream into file in chunks of up to 65536 bytes, using a buffer taken from
   * the pool target. It returns true after the copy and false on any IOException. The input stream
   * is never closed here.
   */
  override fun d(model: Any, file: File, options: R5.h_2): Boolean {
    val stream = model as InputStream
    val pool = target as F0.c_2
    val buffer = pool.e(65536, ByteArray::class.java) as ByteArray
    var out: OutputStream? = null
    try {
      out = FileOutputStream(file)
      while (true) {
        val n = stream.read(buffer)
        if (n == -1) break
        out.write(buffer, 0, n)
      }
      out.close()
      return true
    } catch (e: IOException) {
      // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled for that
      // tag.
      if (Log.isLoggable("StreamEncoder", 3)) {
        Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
      }
      return false
    } finally {
      // Runs on every path; closing an already closed stream again is harmless, and its
      // IOException is swallowed.
      out?.let {
        try {
          it.close()
        } catch (e: IOException) {}
      }
      // The buffer goes back to the pool whether the copy succeeded or failed.
      pool.i(buffer)
    }
  }

  /**
   * Ignores input and reports the fragment's showOnLaunch flag.
   */
  override fun test(input: Any) = (target as RalsaRoFragment).showOnLaunch

  /**
   * Feeds digest and then numEvents into the MessageDigest; a null numEvents adds nothing, not
   * even digest.
   */
  override fun g(digest: ByteArray, numEvents: Any?, update: MessageDigest) {
    if (numEvents == null) return
    val number = numEvents as Int
    update.update(digest)
    val buffer = target as ByteBuffer
    // The 4-byte buffer is shared by all calls, so position reset, write and read happen under its
    // lock. ByteBuffer is big-endian by default, so 5 is fed as 00 00 00 05.
    synchronized(buffer) {
      buffer.position(0)
      update.update(buffer.putInt(number).array())
    }
  }

  /**
   * Kind 12 only: hands the corruption to the stored produceNewData lambda and returns its result.
   */
  @Suppress("UNCHECKED_CAST")
  override fun a(e: CorruptionException): Any? = (target as (CorruptionException) -> Any?).invoke(e)

  fun registerListener(b: U7.b_2) {
    val k0 = target as k0_2
    Preconditions.checkNotNull(b)
    val listeners = k0.e
    // Duplicates are found by comparing b with the first element of each stored Pair. A repeat
    // logs a warning and returns without registering again. A new listener is stored paired with
    // its h0 wrapper.
    val wrapper = synchronized(listeners) {
      for (i in 0 until listeners.size) {
        if (b == (listeners[i] as Pair<*, *>).first) {
          Log.w(k0.a, "OnEventListener already registered.")
          return
        }
      }
      val created = h0(b)
      listeners.add(Pair(b, created))
      created
    }
    // Direct registration is tried only when k0.h is set. The listed exception types are logged
    // and fall through to the queued task below, while any other exception is rethrown.
    if (k0.h != null) {
      try {
        k0.h.registerOnMeasurementEventListener(wrapper)
        return
      } catch (e: Exception) {
        if (e !is RemoteException && e !is BadParcelableException && e !is IllegalArgumentException &&
          e !is IllegalStateException && e !is NetworkOnMainThreadException && e !is NullPointerException &&
          e !is SecurityException && e !is UnsupportedOperationException
        ) {
          throw e
        }
        Log.w(k0.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.")
      }
    }
    // Also reached when k0.h is null, so every registration that has not returned ends in this
    // queued task.
    val task = com.google.android.gms.internal.measurement.X_2(k0, wrapper, 3)
    k0.b(task)
  }

  fun updateSelectionMode(coordinates: Z0.y_2, position: Long, startHandle: Boolean, adjustment: N8.g_2) {
    // When T0.L_2.b accepts the result of Q.L_2.a for these coordinates, the mode becomes Cursor;
    // otherwise it becomes Selection. The chosen mode is then applied to the same target through
    // n.
    val mode = if (T0.L_2.b(Q.L_2.a(target as Q.L_2, coordinates, position, startHandle, false, adjustment, false))) {
      M.T.Cursor
    } else {
      M.T.Selection
    }
    (target as Q.L_2).n(mode)
  }

  fun logEvent(appId: String?, name: String?, params: Bundle?) {
    when (kind) {
      // Kind 23 accepts only an empty appId and throws otherwise. It logs an "_err" event with
      // origin "auto", stamped with the current time.
      23 -> {
        val empty = TextUtils.isEmpty(appId)
        val scion = target as Y6.S0_2
        if (!empty) {
          throw IllegalStateException("Unexpected call on client side")
        }
        scion.h1("auto", "_err", params, true, true, (scion.C as Y6.m0_2).O.currentTimeMillis())
      }
      else -> {
        val empty = TextUtils.isEmpty(appId)
        val service = target as Y6.F1_2
        // With no appId, the event is not sent; only a warning naming it is logged, and only when
        // a logger exists. With an appId, a task carrying this handler and the event is queued.
        if (empty) {
          val measurement = service.M
          if (measurement != null) {
            val logger = measurement.J
            Y6.m0_2.f(logger)
            logger.H.c(name, "AppId not known when logging event")
          }
        } else {
          service.b0().h1(N1.b0_2(this, appId, name, params, 9, false))
        }
      }
    }
  }

  /**
   * Returns true when the bundle holds a different exam with the same guid and a higher major
   * version than the highest version stored for it. For example, stored "2.1.0" and bundle
   * versions 2.0.0 and 3.0.0 give 2 < 3, so the result is true. If the bundle tops out at 2.x, the
   * result is false.
   */
  override fun b(bundleArg: Any, examArg: Any, unusedArg: Any): Any {
    var isNewVersion = false
    val bundle = bundleArg as AppBundle
    val examMetadata = examArg as ExamMetadata
    val exams = bundle.exams
    val guid = examMetadata.compositeKey

    // Filter exams by exam guid
    val filtered = exams.filter { it.compositeKey.examGuid.equals(guid.examGuid, ignoreCase = true) }

    // Find the exam with the highest major version
    val latestExam = filtered.maxByOrNull { it.compositeKey.examVersion.major }

    if (latestExam != null) {
      val storeData = (target as ExamStore).settingsStore

      // Get the highest seen version, defaulting to the selected exam's version
      var storedVersion: ExamVersion? = null
      // The stored version is read only when an exam is selected, defaulting to that exam's
      // version string. It must have three dot-separated integers.
      val selectedExam = storeData.selectedExam
      if (selectedExam != null) {
        val key = guid.examGuid + "-HighestExamVersionSeen"
        val default = selectedExam.compositeKey.examVersion.toString()
        val parts = storeData.preferences.getString(key, default)!!.split('.')
        storedVersion = ExamVersion(parts[0].toInt(), parts[1].toInt(), parts[2].toInt())
      }

      // Compare composite keys
      val latestKey = latestExam.compositeKey
      // Equal composite keys mean the metadata already points at the latest exam, so the result
      // stays false.
      if (guid != latestKey) {
        if (storedVersion != null) {
          if (storedVersion.major < latestKey.examVersion.major) {
            isNewVersion = true
          }
        } else {
          // No exam selected yet
          isNewVersion = true
        }
      }
    }
    return isNewVersion
  }
}
