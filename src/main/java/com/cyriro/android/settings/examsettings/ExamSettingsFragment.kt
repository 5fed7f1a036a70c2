/*
 * Shows the exam settings screen on the HiltSettingsFragment base, supplying a progress-detail
 * layout, the ExamSettingsViewModel class and an injected ExamSettingsBinder as controller. The
 * tab hook sets the root's bottom padding and the insets hook sets the app bar's top padding, each
 * keeping the other sides as they are. bindViews registers a lifecycle-bound back callback that
 * pops the parent fragment manager's stack, and unlike the app-preferences screen it adds no
 * toolbar item.
 */
package com.cyriro.android.settings.examsettings

import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import androidx.core.graphics.Insets
import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.gms.internal.measurement.Z1_2
import app.ui.binding.ProgressDetailBinding
import app.exam.ui.ExamSettingsBinder
import app.exam.ui.ExamSettingsViewModel
import app.exam.ui.HiltSettingsFragment
import javax.inject.Inject

class ExamSettingsFragment : HiltSettingsFragment<ExamSettingsViewModel, ProgressDetailBinding>() {

    override val themeResId: Int = 2132083243
    var enabled = true
    val scrollHelper: ActionSubject<Unit> = ActionSubject.create()

    @Inject
    lateinit var presenter: ExamSettingsBinder

    /**
     * Reading controller before injection fills the lateinit presenter throws
     * UninitializedPropertyAccessException.
     */
    override val controller get() = presenter

    override val viewModelClass: Class<ExamSettingsViewModel>
        get() = ExamSettingsViewModel::class.java

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ProgressDetailBinding =
        ProgressDetailBinding.inflate(inflater, container, false)

    override fun onTabSelected(bottom: Int) {
        binding.root.setPadding(binding.root.paddingLeft, binding.root.paddingTop, binding.root.paddingRight, bottom)
    }

    override fun applyInsets(insets: Insets) {
        binding.appBar.setPadding(binding.appBar.paddingLeft, insets.top, binding.appBar.paddingRight, binding.appBar.paddingBottom)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)
        // Registration follows the view lifecycle, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback,
        )
    }

    /**
     * Enabled from construction, so every back press is handled here while the view is alive.
     */
    private val backPressedCallback = object : androidx.activity.OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()
        }
    }

}
