/*
 * Hosts the exam-switching sheet, which shows one of two lists: the exams, or the chosen exam's
 * versions. Around them sit a title, Back, Cancel and loading buttons, and top and bottom
 * dividers. The fragment wires views and injected adapters. ZaldeNixPresenter reads the adapters'
 * row events and the button clicks, reduces them into State, and renders that back into the
 * binding and adapters. The presenter follows the view lifecycle: bind once views are set up,
 * attach and detach around resume and pause, and unbind before the view is destroyed.
 */
package exam.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels

import com.cyriro.android.R

import app.ui.binding.ButtonListBinding
import decoration.ListDividerDecoration
import app.dispatch3.SelectExamAdapter
import app.zaldenix.SelectExamVersionAdapter

import javax.inject.Inject

class ZaldeNixFragment : BaseBindingFragment<ButtonListBinding>() {

  @Inject
  lateinit var presenter: ZaldeNixPresenter

  @Inject
  lateinit var examAdapter: SelectExamAdapter

  @Inject
  lateinit var versionAdapter: SelectExamVersionAdapter

  var hasPendingUpdate = false

  private val viewModel by viewModels<ZaldeNixViewModel>()

  override fun shouldBindViewModel() = true

  // Not dismissible when only the exam version may be switched.
  override fun isDismissible(): Boolean = arguments?.getBoolean(EXTRA_SWITCH_EXAM, false) != true

  override fun getTheme(): Int = R.style.AppTheme_SwitchExamStyle

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
      ButtonListBinding.inflate(inflater, container, false)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Back presses and outside taps do not close the sheet; the presenter dismisses it on Cancel,
    // on loaded content, or on the retry dialog's result.
    isCancelable = false
    with(binding) {
      secondaryButton!!.setOnClickListener { viewModel.onCancelClicked() }
      with(examList) {
        // No item animations run when each rendered state resubmits the rows.
        itemAnimator = null
        adapter = examAdapter
        addItemDecoration(ListDividerDecoration(1))
        setOnScrollChangeListener { _, _, _, _, _ -> updateScrollIndicators() }
      }
      with(versionList) {
        itemAnimator = null
        adapter = versionAdapter
        addItemDecoration(ListDividerDecoration(1))
        setOnScrollChangeListener { _, _, _, _, _ -> updateScrollIndicators() }
      }
      // Layout changes, such as new rows altering what fits on screen, recheck the dividers as
      // well as scrolling does.
      rootLayout.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateScrollIndicators() }
    }
    // Bound after the lists have their adapters, because the presenter subscribes to those
    // adapters' row events and to this binding's buttons.
    presenter.bind(viewModel)
  }

  override fun onResume() {
    super.onResume()
    presenter.attach(viewModel)
  }

  override fun onPause() {
    presenter.detach(viewModel)
    super.onPause()
  }

  override fun onDestroyView() {
    presenter.unbind(viewModel)
    super.onDestroyView()
  }

  // Shows each divider only while the visible list can still scroll in that direction.
  fun updateScrollIndicators() = with(binding) {
    // Example: if the visible list rests at its top with more rows below, top is false and bottom
    // is true, so only the bottom divider shows.
    val (top, bottom) = if (examList.isVisible) {
      examList.canScrollVertically(-1) to examList.canScrollVertically(1)
    } else {
      versionList.canScrollVertically(-1) to versionList.canScrollVertically(1)
    }
    topDivider!!.alpha = if (top) 1.0f else 0.0f
    bottomDivider.alpha = if (bottom) 1.0f else 0.0f
  }

  companion object {
    private const val EXTRA_SWITCH_EXAM = "SwitchVersionOnly"
  }
}
