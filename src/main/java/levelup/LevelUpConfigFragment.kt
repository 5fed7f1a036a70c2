/*
 * Full-height, cancelable bottom sheet that hosts the config pager. Its injected presenter is
 * attached once the view exists, bound while resumed, and unbound before the view is destroyed.
 * Page moves come from the presenter, not from swipes.
 */
package levelup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import app.ui.binding.PagerActionBinding

class LevelUpConfigFragment : BaseInjectedFragment<PagerActionBinding>() {

  /**
   * The view model is scoped to this fragment, so it outlives view re-creation.
   */
  private val viewModel: QuizLevelUpViewModel by viewModels()

  lateinit var presenter: LevelUpPresenter

  lateinit var adapter: LevelUpConfigAdapter

  /**
   * Get the reference to AnalyticsTracker
   */
  lateinit var analytics: AnalyticsTracker

  override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): PagerActionBinding {
    return PagerActionBinding.bind(
      layoutInflater.inflate(2131558485, container, false)
    )
  }

  override fun isCancelable(): Boolean = true

  override val isSkipCollapsed: Boolean get() = true

  override fun getTheme(): Int {
    return 2132083094
  }

  override val isFullHeight: Boolean
    get() = true

  /**
   * Unbinds before super, while the binding the presenter uses still exists.
   */
  override fun onDestroyView() {
    presenter.unbind(viewModel)
    super.onDestroyView()
  }

  /**
   * Binding happens on every resume, after attach in onViewCreated.
   */
  override fun onResume() {
    super.onResume()
    presenter.bind(viewModel)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Logged each time a view is created.
    analytics.trackSlideUpModal()

    binding!!.secondaryButton.setOnClickListener {
      dismiss()
    }

    binding!!.pager.apply {
      adapter = this@LevelUpConfigFragment.adapter
      // Swiping is off, so the page changes only through the presenter's setCurrentItem calls.
      isUserInputEnabled = false
      // An empty transformer leaves the pages untransformed.
      setPageTransformer { _, _ -> }
    }

    presenter.attach(viewModel)
  }
}
