/*
 * Quiz results screen: a header, a score gauge with time and community stats, promo cards, and a
 * pager of review tabs linked to a TabLayout. bindViews must run first, because it creates the
 * adapter and attaches the TabLayoutMediator that render and onDestroyView rely on. render fills
 * every view from one QuizResultsViewState and pushes tab titles and rows into the adapter.
 * applyInsets shifts the top views down by the top inset, and onDestroyView undoes the bindViews
 * setup. The injected presenter serves as the controller.
 */
package com.cyriro.android.quizresults

import app.ui.binding.QuizResultsBinding
import com.google.android.material.tabs.TabLayoutMediator
import quiz.results.QuizResultsAdapter
import quiz.results.QuizResultsPresenter
import quiz.results.QuizResultsViewModel
import quiz.results.ViewModelFragment
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import android.util.TypedValue
import android.view.View
import quiz.results.QuizResultsViewState
import quiz.results.ReviewTab
import quiz.results.titleRes
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import javax.inject.Inject

class QuizResultsFragment : ViewModelFragment<QuizResultsViewModel, QuizResultsBinding>() {
  /**
   * The annotation targets the setter, so injection goes through it; it must be set before
   * controller is read.
   */
  @set:Inject
  lateinit var presenter: QuizResultsPresenter

  override val themeResId: Int?
    get() = 2132083223

  /**
   * Null until bindViews runs; while it is null, render skips tab titles and rows.
   */
  internal var adapter: QuizResultsAdapter? = null

  /**
   * If bindViews has not run, onDestroyView throws UninitializedPropertyAccessException here.
   */
  lateinit var tabLayoutMediator: TabLayoutMediator

  var hasScrolled = false
  val resultCache = HashMap<Any?, Any?>()

  override fun onDestroyView() {
    // Detaching removes the mediator's listeners from the pager and adapter, so clearing the
    // adapter next no longer updates the tabs.
    tabLayoutMediator.detach()
    binding!!.run {
      pager.adapter = null
      root.setAccessibleScrollingEnabled(false)
    }
    super.onDestroyView()
  }

  override val controller get() = presenter

  override val viewModelClass: Class<QuizResultsViewModel>
    get() = QuizResultsViewModel::class.java

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
    QuizResultsBinding.bind(inflater.inflate(2131558495, parent, false))

  override fun applyInsets(insets: Insets) {
    binding!!.run {
      reviewButton.translationY = insets.top.toFloat()
      // Only the top padding changes; the other three sides keep their current values.
      statusIcon.setPadding(statusIcon.paddingLeft, insets.top, statusIcon.paddingRight, statusIcon.paddingBottom)
      // The block runs only if the root has a constraint set with this id. The first height
      // becomes the action bar size plus the inset, e.g. 168px + 72px = 240px, and the second
      // becomes the inset alone.
      root.getConstraintSet(2131362107)?.run {
        val vT = TypedValue()
        // With resolveRefs false, vT.data holds the referenced resource id, which
        // getDimensionPixelSize then reads, so the attribute must point to a dimension resource.
        root.context.theme.resolveAttribute(R.attr.actionBarSize, vT, false)
        val actionBarSize = resources.getDimensionPixelSize(vT.data) + insets.top
        constrainHeight(2131362390, actionBarSize)
        constrainHeight(2131362802, insets.top)
      }
    }
  }

  override fun bindViews() {
    Z1_2.z(this)
    Z1_2.y(this)
    binding!!.run {
      // Paired with the false call in onDestroyView, so the setting lasts only as long as the view
      // does.
      root.setAccessibleScrollingEnabled(true)
      adapter = QuizResultsAdapter().also {
        pager.adapter = it
      }
      // The titles set here come from the adapter at attach time; render later overwrites them
      // directly.
      tabLayoutMediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
        tab.text = adapter?.getPageTitle(position)
      }.apply {
        attach()
      }
    }
  }

  /** Shows a view state: header, score gauge, time, community and referral cards, retake button and each tab's rows. */
  fun render(viewState: QuizResultsViewState) {
    binding.run {
      val header = viewState.headerViewState
      val stats = viewState.statsViewState
      statusIcon.setImageResource(header.quizModeIconRes)
      summaryView.text = header.quizModeLabelText
      detailView.text = header.dateTimeText.text
      detailView.contentDescription = header.dateTimeText.contentDescription
      scoreView.text = stats.scoreText
      percentView.text = stats.answeredCorrectlyText.text
      percentView.contentDescription = stats.answeredCorrectlyText.contentDescription
      passLabel.text = stats.timeLabelText
      timeView.text = stats.timeText.text
      timeView.contentDescription = stats.timeText.contentDescription
      gaugeView.animateProgress(stats.gaugeBarStartColorRes, stats.gaugeBarPercentage, stats.gaugeBarEndColorRes)
      // The dot follows the community score: it is shown only when that score's footer is VISIBLE.
      gaugeView.setDotIsVisible(stats.communityScoreVisibility == View.VISIBLE)
      gaugeView.setDotPercentage(stats.gaugeDotPercentage)
      footerView.text = stats.communityScoreText.text
      footerView.visibility = stats.communityScoreVisibility
      footerLabel.text = stats.averageTimePerQuestionText.text
      footerLabel.contentDescription = stats.averageTimePerQuestionText.contentDescription
      gotItCard.visibility = viewState.communityCardVisibility
      reviewButton.visibility = viewState.retakeQuizButtonVisibility
      reviewButton.setText(viewState.retakeQuizButtonTextRes)
      referralCard.visibility = viewState.referralCardVisibility
      referralCard.setTitle(viewState.referralCardTitleText)
      referralCard.setBody(viewState.referralCardBodyText)
      // A null subject state hides the card and skips its render call.
      subjectScores.visibility = if (viewState.subjectScoresViewState == null) View.GONE else View.VISIBLE
      viewState.subjectScoresViewState?.let { subjectScores.render(it) }
      adapter?.run {
        // Counts are matched to ReviewTab.values() by position, so both must keep the same order.
        // A tab whose title is T and whose count is 20 gets the title "T (20)"; more than four
        // tabs would throw IndexOutOfBoundsException.
        val counts = listOf(viewState.questionCountAllTab, viewState.questionCountFlaggedTab,
          viewState.questionCountIncorrectTab, viewState.questionCountCorrectTab)
        pageTitles = ReviewTab.values().mapIndexed { i, tab -> "${getString(tab.titleRes)} (${counts[i]})" }
        // A tab index that getTabAt does not find is skipped.
        pageTitles.forEachIndexed { i, title -> tabLayout.getTabAt(i)?.text = title }
        submitRows(viewState)
      }
      if (viewState.showConfetti) animationView.playAnimation()
    }
  }
}
