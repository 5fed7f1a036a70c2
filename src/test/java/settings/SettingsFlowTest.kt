package settings

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.Fragment
import app.home.model.IconRow
import app.home.model.SettingsFragment
import com.cyriro.android.R
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StandInAccount

/** J36-J45: the settings tab's rows open their screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsFlowTest {
    @get:Rule
    val account = StandInAccount()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun currentScreen(activity: LaunchActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!

    /** Opens the settings tab and taps the row whose action is [rowId]; returns the screen it opens. */
    private fun tapRow(activity: LaunchActivity, rowId: Int): Fragment {
        activity.findViewById<TabLayout>(2131362163)!!.getTabAt(3)!!.select()
        idle()
        val settings = currentScreen(activity).childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
        val list = settings.binding.list
        val position = settings.tabListAdapter.currentList.indexOfFirst { (it as? IconRow)?.actionId == rowId }
        list.scrollToPosition(position)
        idle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(2131362139)!!.performClick()
        idle()
        return currentScreen(activity)
    }

    @Test
    fun eachRowOpensItsScreen() {
        account.logIn()
        account.selectExam()
        val activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get().also { idle() }
        for ((row, screen) in listOf(2131362943 to R.id.appPreferencesFragment, 2131362950 to R.id.examSettingsFragment,
                2131362946 to R.id.helpFragment, R.id.accountDetailsFragment to R.id.accountDetailsFragment,
                R.id.ralsaRoFragment to R.id.ralsaRoFragment, R.id.aboutFragment to R.id.aboutFragment)) {
            val opened = tapRow(activity, row)
            println("OPENED " + opened)
            assertEquals(screen, activity.navController.currentDestination?.id)
            activity.navController.popBackStack()
            idle()
        }
    }
}
