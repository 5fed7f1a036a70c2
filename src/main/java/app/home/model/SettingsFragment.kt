package app.home.model

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import app.ui.binding.ToolbarRecyclerBinding

/**
 * The settings tab of the dashboard: the account header in the toolbar and the exam card, plan
 * card, setting rows and build footer in one list.
 */
class SettingsFragment : InjectableBaseFragment<SettingsTabReducer, ToolbarRecyclerBinding>() {
    /** The tab's presenter (fragment component 19). */
    lateinit var detailAdapter: SettingsTabPresenter

    /** The rows of the tab (fragment component 20). */
    lateinit var tabListAdapter: SettingsTabListAdapter

    override val controller get() = detailAdapter

    override val viewModelClass get() = SettingsTabReducer::class.java

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ToolbarRecyclerBinding =
        ToolbarRecyclerBinding.inflate(inflater, container, false)

    override fun applyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun onTabSelected(bottom: Int) {
        binding.list.updatePadding(bottom = bottom)
    }

    override fun bindViews() {
        binding.list.adapter = tabListAdapter
    }
}
