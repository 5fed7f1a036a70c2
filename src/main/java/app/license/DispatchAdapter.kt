/*
 * Dispatches callbacks for many unrelated interfaces through one class, with the constructor's
 * kind number choosing the branch and target holding the object that branch casts and works on.
 * Single-method interfaces such as apply, accept and test switch on kind. Methods that exist for
 * only one interface ignore kind and cast target directly, so a wrong pairing of kind and target
 * fails with a ClassCastException at call time. The dd builder methods all return this unchanged.
 * The numeric kinds have to match what each caller passes, because nothing here checks them.
 */
package app.license

import B2.g0_2
import T0.G_2
import X5.H_2
import X5.I_2
import Y6.F1_2
import Y6.L0_2
import Y6.W_2
import Y6.m0_2
import Y6.w0_2
import Y6.z0_2
import android.content.ContentResolver
import android.content.res.AssetManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.lifecycle.o0_2
import androidx.lifecycle.r0_2
import androidx.viewpager2.widget.ViewPager2
import app.account.AccountFunction
import app.account.AccountTransforms
import app.common.CallbackFunction
import app.common.ErrorMessages
import app.deeplink.DeepLinkTarget
import app.deeplink.DeepLinks
import app.exam.ExamChosen
import app.exam.ExamSwitchEvent
import app.exam.ExamSwitchMode
import app.exam.ExamSwitchState
import app.exam.ExamSwitchViewModel
import app.exam.ItemSelected
import app.exam.ModeChanged
import app.exam.NavigationRequested
import app.flow.FlowEvent
import app.flow.FlowState
import app.flow.FlowViewModel
import app.launch.LaunchCoordinator
import app.password.PasswordCallbacks
import app.password.PasswordField
import app.password.PasswordFieldError
import app.password.PasswordRequirements
import app.password.UpdatePasswordLoading
import app.password.UpdatePasswordNavigator
import app.password.UpdatePasswordState
import app.password.UpdatePasswordViewModel
import app.updatepassword.UpdatePasswordViewState
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.cyriro.android.api.request.LoginWithPasswordRequest
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.launch.LaunchActivity
import com.cyriro.android.settings.updatepassword.UpdatePasswordFragment
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.HashMap
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

/**
 * Shared callback implementation: [kind] selects the behaviour and [target] holds the object it works on.
 */
class DispatchAdapter(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : bc.e_2<Any?, Any?>, bc.g_2<Any?, Any?, Any?>, o6.a_2<Any?>, dd.u_2<dd.v_2>, O1.n_2, bc.h_2<Any?>, bc.c_2<Any?>,
    X5.v_2<Any?, Any?>, X5.a_2<Any?>, H_2<Any?>, W_2, R5.f_2<Any?>, c7.f_2<Any?, Any?> {

    /**
     * Picks a default target for kinds that need their own state (kind 23 gets the 8-byte buffer
     * that g() reuses for one Long); any other kind starts with a null target.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            11 -> AtomicBoolean(false)
            17 -> G_2(7)
            23 -> ByteBuffer.allocate(8)
            27 -> c7.m()
            else -> null
        }
    )

    /**
     * Copies the headers into a new HashMap before wrapping it read-only, so later changes to
     * headers.a are not seen through this adapter.
     */
    constructor(headers: X5.x_2) : this(29, Collections.unmodifiableMap(HashMap(headers.a)))

    constructor(store: r0_2, factory: o0_2, defaultCreationExtras: j2.c_2) :
        this(25, f9.y_2(store, factory, defaultCreationExtras))

    constructor(view: TextView) : this(26, c2.f_2(view))

    override fun apply(input: Any?): Any? {
        when (kind) {
            1 -> {
                val error = input as Throwable
                // Kind 1 turns a Throwable into a Failure whose text combines a fixed resource
                // message with the formatted error.
                val message = (target as LicenseCodeViewModel).resources.getString(2132018078)
                return Failure(ErrorMessages.format(message, error))
            }
            else -> {
                val state = input as UpdatePasswordState
                val currentPassword = state.currentPassword
                val viewModel = target as UpdatePasswordViewModel
                val result: Yb.e_2<*>
                // An empty current password stops validation at once, so only the current-password
                // field is reported and the new password is not checked.
                if (currentPassword.length == 0) {
                    val message = viewModel.resources.getString(2132018801)
                    result = Yb.e_2.i(PasswordFieldError(PasswordField.CURRENT_PASSWORD, message, emptyList()))
                } else {
                    val newPassword = state.newPassword
                    // Requires at least one digit, one lower-case letter, one upper-case letter
                    // and ten or more characters; the checks below run only when this fails, to
                    // say which rules were missed.
                    val pattern = Pattern.compile("(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{10,}")
                    if (!pattern.matcher(newPassword).matches()) {
                        // Each failed rule adds its message in a fixed order (length, upper,
                        // lower, digit). For example, "Short1a" has 7 characters and no capital,
                        // so it gets the length and upper-case messages.
                        val requirements = ArrayList<String>()
                        val resources = viewModel.resources
                        if (newPassword.length < 10) {
                            requirements.add(resources.getString(2132018815))
                        }
                        val upperCase = Pattern.compile("[A-Z]")
                        if (!upperCase.matcher(newPassword).find()) {
                            requirements.add(resources.getString(2132018814))
                        }
                        val lowerCase = Pattern.compile("[a-z]")
                        if (!lowerCase.matcher(newPassword).find()) {
                            requirements.add(resources.getString(2132018812))
                        }
                        val digit = Pattern.compile("[0-9]")
                        if (!digit.matcher(newPassword).find()) {
                            requirements.add(resources.getString(2132018813))
                        }
                        val message = resources.getString(2132018811)
                        result = Yb.e_2.i(PasswordFieldError(PasswordField.NEW_PASSWORD, message, requirements))
                    } else {
                        // Log in with the current password first
                        val repository = viewModel.accountRepository
                        // The login uses the account's email with the current password, so a wrong
                        // current password is caught by the server.
                        val email = state.account.email
                        val service = repository.service
                        val login = service.api.loginWithPassword(LoginWithPasswordRequest(email, currentPassword))
                        val verified = He.l.x(
                            kc.d_2(login, AccountFunction(repository, 5), 2).c(AccountTransforms.MAP_USER),
                            repository.scheduler
                        )
                        // The new password is not sent on its own; it is handed to the next stage,
                        // which is built on top of the verified login result.
                        val updated = kc.g_2(verified, CallbackFunction(16, viewModel, newPassword), 0)
                        result = kc.l(updated, PasswordCallbacks(viewModel, 1), null).j().q(UpdatePasswordLoading)
                    }
                }
                return result
            }
        }
    }

    /**
     * Reduces an exam-switch event into a new state; the when has no else, so adding an event type
     * requires a branch here.
     */
    override fun apply(eventValue: Any?, stateValue: Any?): Any? {
        val event = eventValue as ExamSwitchEvent
        val state = stateValue as ExamSwitchState
        val examList = state.examList
        return when (event) {
            is ExamChosen -> {
                val metadata = event.metadata
                val examId = metadata.exam.id
                // Picking a new exam reloads the item list for that exam and clears the selected
                // item, so a choice from the old list cannot remain.
                val items = state.catalog.examsFor(state.date, state.currentExam, examId)
                state.copy(
                    selection = state.selection.copy(exam = metadata),
                    examList = examList.copy(selectedItem = null, items = items)
                )
            }
            is ItemSelected -> state.copy(examList = examList.copy(selectedItem = event.item))
            is ModeChanged -> state.copy(
                examList = if (event.mode == ExamSwitchMode.SWITCH_EXAM) examList.copy(selectedItem = null) else examList,
                mode = event.mode
            )
            is NavigationRequested -> state.copy(navigation = event.navigation)
        }
    }

    override fun S(multiFactory: X5.B_2): X5.u_2<Any?, Any?> {
        return when (kind) {
            // Kinds 12 and 13 pass this adapter into the built object, so it acts as that object's
            // callback as well; any other kind casts target to G_2, which the kind-17 constructor
            // supplies.
            12 -> X5.b_2(0, target as AssetManager, this)
            13 -> I_2(this)
            else -> Y5.a_2(target as G_2)
        }
    }

    override fun a(): dd.v_2 = target as Td.c_2

    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 renders the licence-code sheet. When the state is not cancelable, the
                // sheet cannot be dismissed and every field and the submit button are disabled.
                val state = value as LicenseCodeViewState
                val fragment = target as LicenseCodeFragment
                val binding = fragment.binding
                val button = binding.loadingButton
                button.isEnabled = state.isSubmitEnabled
                button.setLoading(state.isLoading)
                val alertBox = binding.alertBox
                alertBox.setText(state.errorText)
                val hasError = state.hasError
                // One hasError flag drives both the alert box and the error display on the
                // licence-code field, so the two stay in step.
                alertBox.visibility = if (hasError) View.VISIBLE else View.GONE
                val licenseCodeField = binding.thirdField
                licenseCodeField.setShowError(hasError)
                val cancelable = state.isCancelable
                fragment.isCancelable = cancelable
                binding.submitButton.isEnabled = cancelable
                binding.firstField.isEnabled = cancelable
                binding.secondField.isEnabled = cancelable
                licenseCodeField.isEnabled = cancelable
            }
            3 -> {
                val event = value as FlowEvent
                val store = target as FlowViewModel
                // Kind 3 applies the event to the store's current state and stores the result, so
                // events are folded in the order they arrive.
                store.setState(FlowState.reduce(store.currentState() as FlowState, event))
            }
            8 -> {
                val activity = (target as LaunchCoordinator).activity as LaunchActivity
                activity.navController.q()
            }
            14 -> {
                val state = value as UpdatePasswordViewState
                val fragment = target as UpdatePasswordFragment
                val binding = fragment.binding
                val requirementsView = binding.requirementsView
                requirementsView.visibility = if (state.showRequirements) View.VISIBLE else View.GONE
                requirementsView.setContent { PasswordRequirements(state) }
                val currentPasswordField = binding.currentPasswordField
                currentPasswordField.setShowError(state.showCurrentPasswordError)
                val newPasswordField = binding.newPasswordField
                newPasswordField.setShowError(state.showNewPasswordError)
                val enabled = state.isEnabled
                fragment.isInputEnabled = enabled
                val toolbar = binding.toolbar
                // When input is disabled the back icon is dimmed to alpha 102 of 255, about 40%.
                toolbar.navigationIcon?.alpha = if (enabled) 255 else 102
                // Save is enabled only when input is enabled and the state allows saving.
                toolbar.menu.findItem(2131362576).isEnabled = enabled && state.canSave
                currentPasswordField.isEnabled = enabled
                newPasswordField.isEnabled = enabled
                binding.forgotPasswordButton.isEnabled = enabled
            }
            else -> {
                val detail = value as String
                val navigator = target as UpdatePasswordNavigator
                // The detail string is formatted into the dialog message, and the dialog gets two
                // buttons.
                val message = navigator.resources.getString(2132018804, detail)
                val buttons = arrayOf(
                    SimpleDialogFragment.ButtonConfig(2131362942, 2132018807, 2132083120, 2131099780),
                    SimpleDialogFragment.ButtonConfig(2131362941, 2132017294, 2132083121, 2131099782)
                )
                navigator.dialogs.show(2132018808, message, buttons, true)
            }
        }
    }

    /**
     * This modifier and the others like it ignore their argument and return the same instance.
     */
    override fun b(modality: dd.z_2): dd.u_2<dd.v_2> = this

    override fun c(name: Bd.f_2): dd.u_2<dd.v_2> = this

    override fun d(): dd.u_2<dd.v_2> = this

    override fun e(view: View): Boolean {
        // The next index comes from the view passed in, but the scroll is applied to the target's
        // pager; nothing happens unless its S_2 flag is set, and the method returns true either
        // way.
        val next = (view as ViewPager2).currentItem + 1
        val pager = (target as e4.n_2).F as ViewPager2
        if (pager.S_2) {
            pager.c(next, true)
        }
        return true
    }

    override fun f(parameters: List<*>): dd.u_2<dd.v_2> = this

    override fun g(keyBytes: ByteArray, value: Any?, digest: MessageDigest) {
        val number = value as Long
        // Hashes the key bytes first, then the Long's 8 big-endian bytes.
        digest.update(keyBytes)
        // The buffer is shared by every call on this adapter, so it is locked while it is filled
        // and read.
        synchronized(target as ByteBuffer) {
            ((target as ByteBuffer) as Buffer).position(0)
            digest.update((target as ByteBuffer).putLong(number).array())
        }
    }

    override fun h(uri: Uri): com.bumptech.glide.load.data.e_2<Any?> =
        com.bumptech.glide.load.data.m(1, uri, target as ContentResolver)

    override fun i(visibility: dd.q_2): dd.u_2<dd.v_2> = this

    override fun j(name: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as F1_2).o(name, code, error, body, headers)
    }

    override fun k(): dd.u_2<dd.v_2> = this

    override fun l(): Any? {
        val holder = target as g0_2
        return T5.j_2(holder.D as T5.m, holder.E as f9.y_2)
    }

    override fun m(parameter: dd.P_2): dd.u_2<dd.v_2> = this

    override fun n(): dd.u_2<dd.v_2> = this

    override fun o(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2<Any?> =
        com.bumptech.glide.load.data.j_2(manager, path, 1)

    override fun p(memberKind: Int): dd.u_2<dd.v_2> = this

    override fun q(type: Rd.w_2): dd.u_2<dd.v_2> = this

    override fun r(): dd.u_2<dd.v_2> = this

    override fun s(additionalAnnotations: ed.h_2): dd.u_2<dd.v_2> = this

    override fun t(): dd.u_2<dd.v_2> = this

    override fun test(value: Any?): Boolean {
        when (kind) {
            // Kind 9 ignores its value and reports only whether the view model is active.
            9 -> return (target as ExamSwitchViewModel).isActive
            else -> {
                @Suppress("UNCHECKED_CAST")
                val deepLink = value as Optional<Uri>
                // An empty Optional, a link without a route and a route no target declares all
                // give false; true needs an exact route match.
                val uri = deepLink.orElse(null)
                if (uri != null) {
                    val route = DeepLinks.routeOf(uri)
                    if (route != null) {
                        for (destination in target as Array<DeepLinkTarget>) {
                            if (destination.route == route) {
                                return true
                            }
                        }
                        return false
                    }
                }
                return false
            }
        }
    }

    override fun then(settings: Any?): Task<Any?> {
        // With no settings it only logs a warning; both paths return the same Tasks.d(null)
        // result.
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.d(null)
        }
        val owner = target as L0_2
        c8.l.a(owner.D as c8.l)
        val crashlytics = owner.D as c8.l
        crashlytics.m.o(crashlytics.e.a, null)
        crashlytics.q.d(null)
        return Tasks.d(null)
    }

    override fun u(): dd.u_2<dd.v_2> = this

    override fun v(owner: dd.e_2): dd.u_2<dd.v_2> = this

    override fun w(): dd.u_2<dd.v_2> = this

    /**
     * True only when source.C is empty and the logger's tag is loggable at level 3 (Log.DEBUG).
     */
    fun isDebugLoggingEnabled(): Boolean {
        val source = target as m0_2
        if (TextUtils.isEmpty(source.C)) {
            val logger = source.J
            m0_2.f(logger)
            if (Log.isLoggable(logger.i1(), 3)) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmStatic
        fun fromCode(code: String?): DispatchAdapter {
            // Only a one-character code is converted; null, empty or longer input such as "AB"
            // gives UNINITIALIZED.
            val value = if (!TextUtils.isEmpty(code) && code!!.length <= 1) z0_2.c(code[0]) else w0_2.UNINITIALIZED
            return DispatchAdapter(18, value)
        }
    }
}
