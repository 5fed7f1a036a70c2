/*
 * Shows an about screen as a fixed list of four rows under a toolbar and forwards row clicks to an
 * ActionDispatcher. The click subscription made in bindViews is disposed in onDestroyView, so
 * bindViews must have run by then or the lateinit read throws.
 */
package com.cyriro.android.settings.about

import app.ui.binding.ToolbarListBinding2 as ToolbarListBinding
import app.dispatch2.ActionDispatcher
import app.home.model.ScreenAdapter
import app.home.model.SettingsSwitchRow
import app.help.BaseFragment as BindingFragment
import app.common.BrowserUtil
import views.ViewFinder
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.R

class AboutFragment : BindingFragment<ToolbarListBinding>() {
    lateinit var adapter: ScreenAdapter

    /**
     * Assigned only in bindViews; holds the row-click subscription.
     */
    lateinit var disposable: Disposable

    lateinit var navigator: BrowserUtil
    override val themeResId: Int = 2132083243

    override fun onDestroyView() {
        // Stops click handling before the view goes away.
        disposable.dispose()
        super.onDestroyView()
    }

    /**
     * Lookups run in a fixed order and stop at the first null, so only one missing view is ever
     * reported: if the divider is absent, the list and toolbar are never looked up.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarListBinding {
        val view = inflater.inflate(2131558471, container, false)
        // Tracks the id of the view being looked up, reported if it is missing
        var missingId = 2131361950
        val appBar = ViewFinder.find(2131361950, view) as AppBarLayout?
        if (appBar != null) {
            missingId = 2131362200
            val divider = ViewFinder.find(2131362200, view)
            if (divider != null) {
                missingId = 2131362824
                val list = ViewFinder.find(2131362824, view) as RecyclerView?
                if (list != null) {
                    missingId = 2131363154
                    val toolbar = ViewFinder.find(2131363154, view) as MaterialToolbar?
                    if (toolbar != null) {
                        // A layout root that is not a LinearLayout throws ClassCastException here.
                        return ToolbarListBinding(view as LinearLayout, appBar, divider, list, toolbar)
                    }
                }
            }
        }
        // An id with no matching resource makes this throw Resources.NotFoundException instead.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyInsets(insets: Insets) {
        // The top inset pads the app bar, keeping the toolbar clear of the top system inset.
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        // Delegating to the activity's dispatcher lets any registered back callbacks run before
        // the default back action.
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.list.adapter = adapter

        // Row order here is the order shown on screen; the ids are those ActionDispatcher kind 19
        // opens: accessibility statement, privacy policy, terms of service, third-party licences.
        adapter.submitList(
            listOf(
                SettingsSwitchRow(2131361807, R.string.about_join_beta_title),
                SettingsSwitchRow(2131361808, R.string.about_privacy_title),
                SettingsSwitchRow(2131361809, R.string.about_rate_app_title),
                SettingsSwitchRow(2131361810, R.string.about_report_bug_title)
            )
        )

        // Clicks are moved to the main thread before the dispatcher receives them.
        val rowClicks = adapter.actions
            .observeOn(MainSchedulers.mainThread())
        val handler = ActionDispatcher(19, this)
        disposable = rowClicks.subscribe { handler.accept(it) }
    }
}
