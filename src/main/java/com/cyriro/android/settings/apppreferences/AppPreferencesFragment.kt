/*
 * Shows a settings screen in a radio-group layout by giving the generic ProgressiveScreen base its
 * view model class, its binding inflater and an injected SettingsBinder as controller. Two padding
 * hooks keep content clear of surrounding chrome: a selected tab sets the root's bottom padding,
 * and window insets set the app bar's top padding. bindViews adds an always-visible "done" toolbar
 * item and ties a back-press callback to the view lifecycle so that back pops the parent fragment
 * manager's stack.
 */
package com.cyriro.android.settings.apppreferences

import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import androidx.core.graphics.Insets
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.internal.measurement.Z1_2
import app.ui.binding.RadioGroupBinding
import javax.inject.Inject
import settings.ProgressiveScreen
import settings.SettingsBinder
import settings.SettingsViewModel

class AppPreferencesFragment :
    ProgressiveScreen<
        SettingsViewModel,
        RadioGroupBinding
    >() {

    override val viewModelClass: Class<SettingsViewModel>
        get() = SettingsViewModel::class.java

    @Inject
    lateinit var presenter: SettingsBinder

    // presenter is lateinit, so reading controller before injection has run throws
    // UninitializedPropertyAccessException.
    override val controller get() = presenter

    override val themeResId: Int = 2132083243

    val scrollHelper: ActionSubject<Unit> = ActionSubject.create()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): RadioGroupBinding =
        RadioGroupBinding.inflate(inflater, container, false)

    override fun onTabSelected(bottom: Int) {
        // Only the bottom edge changes; the other three sides are read back so they keep their
        // current values.
        binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, bottom)
    }

    override fun applyInsets(insets: Insets) {
        // Only the top edge takes the inset; the app bar's other padding is passed through
        // unchanged.
        binding.appBar.setPadding(binding.appBar.paddingLeft, insets.top, binding.appBar.paddingRight, binding.appBar.paddingBottom)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // The toolbar's "done" item saves the choices (SettingsBinder).
        binding.toolbar.menu.add(0, com.cyriro.android.R.id.done, 0, com.cyriro.android.R.string.action_done)
            .setShowAsAction(android.view.MenuItem.SHOW_AS_ACTION_ALWAYS)
        // Tying the callback to viewLifecycleOwner drops it when the view is destroyed, so a
        // re-created view does not leave an old registration behind.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
    }

    // Created enabled, so while registered it takes every back press itself and pops one
    // back-stack entry.
    private val backPressedCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()
        }
    }

}
