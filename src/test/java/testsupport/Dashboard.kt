package testsupport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.home.QuizSelectFragment
import chooseplan.ChoosePlanFragment
import com.android.billingclient.api.BillingClient
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/** LaunchActivity started for a user with a stored session (on the dashboard), with what a user taps there. */
class Dashboard(private val account: StandInAccount, beforeLaunch: () -> Unit = {}) {
    val activity: LaunchActivity

    init {
        account.logIn()
        account.selectExam()
        beforeLaunch()
        activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets work the app moved to its io scheduler finish and reach the screen. */
    fun settle() = repeat(5) {
        Thread.sleep(50)
        idle()
    }

    fun <T : View> view(id: Int): T = activity.findViewById<T>(id)!!

    fun click(id: Int) {
        view<View>(id).performClick()
        idle()
    }

    fun selectTab(index: Int) {
        view<TabLayout>(2131362163).getTabAt(index)!!.select()
        idle()
    }

    /** The dashboard's page of type [T]. */
    inline fun <reified T : Fragment> tab(): T =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.fragments.filterIsInstance<T>().single()

    /** Taps a study tab card; a quiz left unfinished before is dropped for the new one. */
    fun openCard(id: Int) {
        click(id)
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(2131362848)?.performClick()
        settle()
    }

    /** Taps Quick 10 on the study tab, picks the first choice of every question and submits. */
    fun takeQuick10() {
        click(2131363043)
        answerAllAndSubmit()
    }

    fun answerAllAndSubmit() {
        val pager = view<ViewPager2>(R.id.take_quiz_question_pager)
        val pages = pager.getChildAt(0) as RecyclerView
        repeat(pager.adapter!!.itemCount) {
            val page = pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
            page.findViewById<ViewGroup>(R.id.question_page_choices)!!.getChildAt(0).performClick()
            idle()
            click(R.id.take_quiz_next_button)
        }
        click(R.id.take_quiz_submit_button)
    }

    /** Buys the yearly plan through the plans sheet (opened from the study tab's upgrade banner unless open), the billing stand-in paid and its receipt valid. */
    fun buyPremium() {
        BillingClient.paid = true
        StubServer.receiptsValid = true
        val banner = tab<QuizSelectFragment>().binding.materialCard
        repeat(50) { if (!banner.isShown) settle() }
        if (activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") == null) click(banner.id)
        val plans = (activity.supportFragmentManager.findFragmentByTag("ChoosePlanFragment") as ChoosePlanFragment).requireBinding()
        plans.tagList.getChildAt(3).performClick()
        idle()
        plans.submitButton.findViewById<View>(R.id.button)!!.performClick()
        repeat(50) { if (banner.isShown) settle() }
    }

    /** The quizzes the server stand-in holds for the user's selected exam. */
    fun serverQuizzes(): List<Quiz> = serverUserData().quizzes

    /** What the server stand-in holds for the user's selected exam. */
    fun serverUserData(): UserData {
        val exam = account.examData.selectedExam!!
        return account.client.callWithSession { _, token ->
            account.client.api.fetchUserData(token, null, null, FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null))
                .toObservable()
        }.blockingFirst().result
    }
}
