package com.cyriro.android.settings.about

import app.ui.binding.ToolbarListBinding2 as ToolbarListBinding
import D9.RowClickListener
import app.dispatch2.ActionDispatcher
import app.home.model.ScreenAdapter
import app.home.model.SettingsSwitchRow
import J9.BindingFragment
import Ja.BrowserUtil
import views.ViewFinder
import Q3.LayoutBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers as MainSchedulers
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.rxjava3.internal.disposables.DisposableHelper as DisposeUtil
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import com.cyriro.android.R
import fc.DisposableCallback

/**
 * About screen: a toolbar and a list of four rows whose clicks go to one dispatcher.
 */
class AboutFragment : BindingFragment<ToolbarListBinding>() {
    lateinit var adapter: ScreenAdapter

    lateinit var disposable: DisposableCallback

    lateinit var navigator: BrowserUtil
    val themeResId = 2132083243

    /**
     * Ends the row click subscription before the view goes away, so clicks are not handled against
     * a destroyed view.
     */
    override fun onDestroyView() {
        DisposeUtil.dispose(disposable)
        super.onDestroyView()
    }

    override fun themeRes(): Int? = themeResId

    /**
     * Every view is required; the first one not found aborts the inflate and names its resource
     * id.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LayoutBinding {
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
                        // Reached only when all four views were found; the root must be a
                        // LinearLayout or the cast throws.
                        return ToolbarListBinding(view as LinearLayout, appBar, divider, list, toolbar)
                    }
                }
            }
        }
        // missingId holds the id of the lookup that failed, so the message names that view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyInsets(insets: Insets) {
        // Top inset goes on the app bar so the toolbar clears the status bar.
        binding!!.appBar.updatePadding(top = insets.top)
    }

    override fun setupViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        binding!!.toolbar.setNavigationOnClickListener(RowClickListener(6, this))
        binding!!.list.adapter = adapter

        // Row order here is the order shown on screen.
        adapter.b(
            listOf(
                SettingsSwitchRow(
                    id = R.id.aboutJoinBetaRow,
                    titleRes = R.string.about_join_beta_title
                ),
                SettingsSwitchRow(
                    id = R.id.aboutPrivacyRow,
                    titleRes = R.string.about_privacy_title
                ),
                SettingsSwitchRow(
                    id = R.id.aboutRateAppRow,
                    titleRes = R.string.about_rate_app_title
                ),
                SettingsSwitchRow(
                    id = R.id.aboutReportBugRow,
                    titleRes = R.string.about_report_bug_title
                )
            )
        )

        // Row clicks are delivered on the main thread, because the handler works with views.
        val rowClicks = adapter.differCopy
            .observeOn(MainSchedulers.mainThread())
        val subscriber = DisposableCallback(ActionDispatcher(19, this))
        rowClicks.subscribe(subscriber)
        // Kept so onDestroyView can dispose it; setupViews must run before that, since this field
        // is lateinit.
        disposable = subscriber
    }
}
