/*
 * Hosts a settings list whose presenter is the injected RalsaRoViewModelBinder, which is also
 * returned as the base class's controller. bindViews registers a back handler tied to the view
 * lifecycle and creates a permission launcher that pushes each answer into permissionResults. It
 * also attaches the injected adapter to the recycler view. On back, the presenter persists its
 * state before the press is passed on.
 */
package com.cyriro.android.settings.ralsaro

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import app.ralsaro.StudyReminderAdapter
import app.ralsaro.RalsaRoPresenter
import app.ralsaro.RalsaRoViewModelBinder
import app.ralsaro.HiltFragmentBase as ViewModelFragment
import app.ui.binding.ToolbarListBinding
import decoration.DividerItemDecoration
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import javax.inject.Inject

class RalsaRoFragment : ViewModelFragment<RalsaRoPresenter, ToolbarListBinding>() {

    override val themeResId: Int = R.style.Theme_CyriRo

    @Inject
    lateinit var presenter: RalsaRoViewModelBinder

    @Inject
    lateinit var adapter: StudyReminderAdapter

    lateinit var requestPermissionLauncher : ActivityResultLauncher<String>

    var showOnLaunch: Boolean = true

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding {
        return ToolbarListBinding.inflate(inflater, container, false)
    }

    override fun onTabSelected(bottom: Int) {
        // Applies the bottom offset given on tab selection as root padding, so the end of the list
        // is not drawn under it.
        binding.root.updatePadding(bottom = bottom)
    }

    override fun applyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        // Bound to viewLifecycleOwner, so the callback is dropped when the view is destroyed and
        // added again for the next view.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, onBackPressedCallback)

        // The user's answer goes to the screen's state (permissionResults); unregister runs in
        // onDestroyView, so a new launcher is made for each view.
        requestPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionResults.onNext(it) }

        binding.recyclerView.apply {
            adapter = this@RalsaRoFragment.adapter

            // Disable change animation
            itemAnimator = null

            // Add divider
            addItemDecoration(DividerItemDecoration(0))
        }
    }

    /**
     * One instance per fragment. A press persists state, removes this callback, then dispatches
     * back again so the next callback or the activity's default handles it. Removing first stops
     * the second dispatch from landing here again.
     */
    val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            presenter.triggerPersistence()
            remove()
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    val disposables: ActionSubject<Unit> = ActionSubject.create()

    /** Whether the user allowed notifications when asked. */
    val permissionResults: ActionSubject<Boolean> = ActionSubject.create()

    /**
     * The base class receives the injected binder as its controller.
     */
    override val controller get() = presenter

    override val viewModelClass get() = RalsaRoPresenter::class.java

    override fun onDestroyView() {
        // Unregistered before super, so this view's launcher never delivers a result after the
        // view is gone.
        requestPermissionLauncher.unregister()
        super.onDestroyView()
    }
}
