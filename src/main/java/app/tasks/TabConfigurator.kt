package app.tasks

import com.cyriro.android.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * A callback chosen by `kind`. Kind 22 names the dashboard's tabs (Study, Review, Stats,
 * Settings) for its TabLayoutMediator; the target is the dashboard fragment.
 */
class TabConfigurator(val kind: Int, val target: Any?) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            22 -> tab.setText(
                when (position) {
                    0 -> R.string.dashboard_tab_study
                    1 -> R.string.dashboard_tab_review
                    2 -> R.string.dashboard_tab_stats
                    else -> R.string.dashboard_tab_settings
                }
            )
            else -> throw IllegalStateException("kind $kind configures no tab")
        }
    }
}
