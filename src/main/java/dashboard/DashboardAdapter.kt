/*
 * Maps pager positions to new page fragments, which FragmentStateAdapter creates as the pager
 * needs them.
 */
package dashboard

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.home.QuizSelectFragment
import app.home.model.SettingsFragment
import app.stats.StatsTabFragment
import review.ReviewView

/**
 * The dashboard's four pages: Study, Review, Stats and Settings.
 */
class DashboardAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * DashboardPresenter selects pages 0 and 3 by index, so this count and order must hold.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> QuizSelectFragment()
        1 -> ReviewView()
        2 -> StatsTabFragment()
        else -> SettingsFragment()
    }
}
