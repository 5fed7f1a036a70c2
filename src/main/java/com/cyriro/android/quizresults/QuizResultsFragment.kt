package com.cyriro.android.quizresults

import app.ui.binding.QuizResultsBinding
import com.google.android.material.tabs.TabLayoutMediator
import quiz.results.QuizResultsAdapter
import quiz.results.QuizResultsPresenter
import quiz.results.QuizResultsViewModel
import quiz.results.ViewModelFragment
import com.google.android.gms.internal.measurement.Z1_2
import presentation.Presenter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import javax.inject.Inject

class QuizResultsFragment : ViewModelFragment<QuizResultsViewModel, QuizResultsBinding>() {
  @set:Inject
  lateinit var presenter: QuizResultsPresenter

  override val titleResId: Int?
    get() = 2132083223

  var adapter: QuizResultsAdapter? = null

  lateinit var tabLayoutMediator: TabLayoutMediator

  var hasScrolled = false
  val resultCache = HashMap<Any?, Any?>()

  override fun onDestroyView() {
    tabLayoutMediator.detach()
    binding!!.run {
      pager.adapter = null
      root.setAccessibleScrollingEnabled(false)
    }
    super.onDestroyView()
  }

  override fun providePresenter(): Presenter = presenter

  override val viewModelClass: Class<QuizResultsViewModel>
    get() = QuizResultsViewModel::class.java

  override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
    QuizResultsBinding.bind(inflater.inflate(2131558495, parent, false))

  override fun applyWindowInsets(insets: Insets) {
    binding!!.run {
      reviewButton.translationY = insets.top.toFloat()
      statusIcon.setPadding(statusIcon.paddingLeft, insets.top, statusIcon.paddingRight, statusIcon.paddingBottom)
      root.w(2131362107)?.run {
        val vT = TypedValue()
        root.context.theme.resolveAttribute(2130968583, vT, false)
        val actionBarSize = resources.getDimensionPixelSize(vT.data) + insets.top
        i(2131362390).e.d = actionBarSize
        q(2131362802, insets.top)
      }
    }
  }

  override fun setUpViews() {
    Z1_2.z(this)
    Z1_2.y(this)
    binding!!.run {
      root.setAccessibleScrollingEnabled(true)
      adapter = QuizResultsAdapter().also {
        pager.adapter = it
      }
      tabLayoutMediator = TabLayoutMediator(tabLayout, pager) { tab, position ->
        tab.text = adapter?.getPageTitle(position)
      }.apply {
        attach()
      }
    }
  }
}
