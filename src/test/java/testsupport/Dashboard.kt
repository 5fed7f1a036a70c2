package testsupport

import android.os.Looper
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.di4.ApplicationComponent
import app.home.QuizSelectFragment
import app.sync.AccountManager
import app.zaldenix.VersionRowViewHolder
import chooseplan.ChoosePlanFragment
import com.android.billingclient.api.BillingClient
import com.cyriro.android.ContainerApplication
import com.cyriro.android.R
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserData
import com.cyriro.android.api.request.FetchUserDataRequest
import com.cyriro.android.authentication.createaccount.CreateAccountFragment
import com.cyriro.android.authentication.magiclinksent.MagicLinkSentFragment
import com.cyriro.android.authentication.onboarding.OnboardingFragment
import com.cyriro.android.authentication.selectexamversion.SelectExamVersionFragment
import com.cyriro.android.chooseplan.newscreen.OnboardingChoosePlanFragment
import com.cyriro.android.launch.LaunchActivity
import com.google.android.material.tabs.TabLayout
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import review.ReviewView
import stubserver.StubServer

/** LaunchActivity on the dashboard, with what a user taps there. */
class Dashboard private constructor(private val account: StandInAccount, val activity: LaunchActivity) {
    /** Started for a user with a stored session. */
    constructor(account: StandInAccount, beforeLaunch: () -> Unit = {}) : this(account, account.run {
        logIn()
        selectExam()
        beforeLaunch()
        Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    })

    init {
        idle()
    }

    companion object {
        /** A new user from the app's start: welcome, Sign up, the e-mailed code, exam version 2.0.0, the plan screen's continue-free button. */
        fun signUp(account: StandInAccount, email: String = StandInAccount.EMAIL, version: String = "2.0") =
            Dashboard(account, Robolectric.buildActivity(LaunchActivity::class.java).setup().get()).apply {
                screen<OnboardingFragment>().binding.backButton.performClick()
                idle()
                screen<CreateAccountFragment>().binding.apply { field.text = SpannableStringBuilder(email) }.submitButton.binding.primaryView.performClick()
                leave(R.id.createAccountFragment)
                screen<MagicLinkSentFragment>().binding.textField.text = SpannableStringBuilder(account.server.lastCodeSentTo(email)!!)
                leave(2131362544)
                val versions = screen<SelectExamVersionFragment>().binding.recyclerView
                (0 until versions.childCount).map { versions.getChildViewHolder(versions.getChildAt(it)) }.filterIsInstance<VersionRowViewHolder>()
                    .single { version in it.binding.versionNumber.text }.binding.card.performClick()
                leave(R.id.selectExamVersionFragment)
                screen<OnboardingChoosePlanFragment>().requireBinding().confirmButton.performClick()
                leave(R.id.onboardingChoosePlanFragment)
            }
    }

    /** The screen shown. */
    inline fun <reified T : Fragment> screen(): T =
        activity.supportFragmentManager.findFragmentById(R.id.nav_container)!!.childFragmentManager.primaryNavigationFragment as T

    /** Lets the app's calls to the stand-in finish until it leaves the screen [id]. */
    private fun leave(id: Int) = repeat(100) { if (activity.navController.currentDestination?.id == id) settle() }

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

    /** Taps Quick 10 on the study tab, answers every question and submits; returns once the app shows the results. */
    fun takeQuick10() {
        click(2131363043)
        answerAllAndSubmit()
        leave(R.id.takeQuizFragment)
    }

    /** Takes a Quick 10, leaves its results with Done and opens the review tab. */
    fun reviewAQuick10(): ReviewView {
        takeQuick10()
        click(R.id.action_button)
        selectTab(1)
        settle()
        return tab()
    }

    /** Taps every choice of every question (a matrix question wants one in each row), then submits. */
    fun answerAllAndSubmit() {
        val pager = view<ViewPager2>(R.id.take_quiz_question_pager)
        val pages = pager.getChildAt(0) as RecyclerView
        // The questions load in the background (placeholder pages stand in until then), and a busy machine lays each
        // page out late: each question page is waited for.
        fun shown() = pages.findViewHolderForAdapterPosition(pager.currentItem)?.takeIf { it.itemView.findViewById<View>(R.id.question_page_choices) != null }
        fun page(): RecyclerView.ViewHolder {
            repeat(100) { if (shown() == null) settle() }
            return shown()!!
        }
        page()
        repeat(pager.adapter!!.itemCount) {
            val choices = page().itemView.findViewById<ViewGroup>(R.id.question_page_choices)!!
            for (i in 0 until choices.childCount) {
                choices.getChildAt(i).performClick()
                idle()
            }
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

    /** The app's account store. */
    val accountManager get() = ((activity.application as ContainerApplication).generatedComponent() as ApplicationComponent).accountManager.get() as AccountManager

    /** What the server stand-in holds for the user's selected exam. */
    fun serverUserData(): UserData {
        val exam = accountManager.examDataStore.selectedExam!!
        return account.client.api.fetchUserData(accountManager.currentUser!!.sessionToken!!, null, null,
            FetchUserDataRequest(exam.examGuid, examMetadataId = exam.objectId, lastFetchedAt = null)).blockingGet().result
    }
}
