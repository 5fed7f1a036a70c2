/*
 * Shows a help screen with six fixed rows and routes each row tap to a store listing, an in-app
 * activity or an intent from the help data source. bindViews sets up the toolbar and fills the
 * injected adapter. It then subscribes to adapter.actions on the main thread and keeps that
 * subscription in disposable. onDestroyView disposes it before the base class tears the view down.
 */
package com.cyriro.android.settings.help

import app.common.BrowserUtil
import app.data.HelpDataSource
import app.help.BaseFragment
import app.home.model.ScreenAdapter
import app.home.model.SettingsActionRow
import app.home.model.SettingsInfoRow
import app.home.model.SettingsRow
import app.ui.binding.ToolbarRecyclerBinding
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import android.view.LayoutInflater
import android.view.ViewGroup
import javax.inject.Inject

class HelpFragment : BaseFragment<ToolbarRecyclerBinding>() {

    override val themeResId: Int = R.style.Theme_CyriRo

    @Inject
    lateinit var adapter: ScreenAdapter

    @Inject
    lateinit var helpDataSource: HelpDataSource

    @Inject
    lateinit var browserUtil: BrowserUtil

    /**
     * Assigned only in bindViews, and onDestroyView reads it, so bindViews must have run first or
     * the lateinit access throws.
     */
    lateinit var disposable: Disposable

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarRecyclerBinding {
        return ToolbarRecyclerBinding.inflate(inflater, container, false)
    }

    override fun applyInsets(insets: Insets) {
        // Pads the app bar by the top inset so the toolbar sits below it.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        with(binding) {
            toolbar.setTitle(R.string.help_title)
            // The arrow is set here, as the Settings tab shares this layout and has no way back.
            toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material)
            toolbar.setNavigationContentDescription(R.string.abc_action_bar_up_description)
            // Back is sent through the activity's dispatcher, so any registered back callbacks run
            // just as they do for a system back press.
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

            list.adapter = adapter
            // List order is on-screen order; action rows take a title and a description string,
            // info rows a single string.
            adapter.submitList(
                arrayListOf<Any>(
                    SettingsActionRow(R.id.menu_help_rate, R.string.settings_rate, R.string.settings_rate_desc),
                    SettingsInfoRow(R.id.menu_help_support, R.string.help_support_link),
                    SettingsInfoRow(R.id.menu_help_security, R.string.help_security),
                    SettingsInfoRow(R.id.menu_help_privacy_policy, R.string.help_privacy_policy),
                    SettingsInfoRow(R.id.menu_help_terms, R.string.help_terms),
                    SettingsActionRow(R.id.menu_help_licenses, R.string.help_licenses, R.string.help_licenses_desc),
                )
            )

            // touchId is Any?, so it is matched against the Int row ids, and any other value falls
            // through the when and does nothing.
            val subscriber = { touchId: Any? ->
                when(touchId) {
                    // Opens the store listing for this app's own package name.
                    R.id.menu_help_rate -> browserUtil.showStoreList(requireContext(), requireActivity().packageName)
                    R.id.menu_help_support -> requireContext().startActivity(SupportActivity.createIntent(requireContext()))
                    R.id.menu_help_licenses -> requireContext().startActivity(LicensesActivity.createIntent(requireContext()))
                    // These three rows each start the Intent built by newIntent on the matching
                    // helpDataSource entry.
                    R.id.menu_help_privacy_policy -> startActivity(helpDataSource.privacyPolicy.newIntent())
                    R.id.menu_help_terms -> startActivity(helpDataSource.tos.newIntent())
                    R.id.menu_help_security -> startActivity(helpDataSource.security.newIntent())
                }
            }
            // Row clicks arrive through differCopy; each view gets a new subscriber, so old ones
            // must be disposed or clicks would be handled twice.
            // Kept so onDestroyView can dispose it; a second setupViews before then would
            // overwrite it and leave the earlier subscription live.
            disposable = adapter.actions
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { subscriber(it) }
        }
    }

    override fun onDestroyView() {
        // Disposed before super so no click reaches the handler once the view is being destroyed.
        disposable.dispose()
        super.onDestroyView()
    }
}
