/*
 * A full-height sheet of quiz settings whose widgets an injected presenter drives. The presenter
 * is bound to the view model in onViewCreated, attached again on each resume and unbound first
 * thing in onDestroyView. Slider moves are pushed into subjectsSource for the presenter to read.
 * Scroll and layout changes both refresh the two dividers.
 */
package brilenia

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import analytics.AnalyticsTracker
import app.ui.binding.SubjectPickerBinding
import com.google.android.material.slider.Slider
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject

class ByoConfigSheet : BaseInjectedFragment<SubjectPickerBinding>() {
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubjectPickerBinding =
        SubjectPickerBinding.inflate(inflater, container, false)

    override val isFullHeight: Boolean = true

    override val isSkipCollapsed: Boolean = true

    val viewModel: BrileNiaViewModel by viewModels()

    @Inject
    lateinit var presenter: QuizSettingsPresenter

    @Inject
    lateinit var analytics: AnalyticsTracker

    /**
     * A PublishSubject replays nothing, so only slider values sent after the presenter subscribes
     * reach it.
     */
    val subjectsSource: PublishSubject<Float> = PublishSubject.create()

    /**
     * Kept as a field so the same listener instance added in onViewCreated can be removed in
     * onDestroyView; being lateinit, it must be set before onDestroyView reads it.
     */
    lateinit var sliderListener: (Slider, Float, Boolean) -> Unit

    override fun onDestroyView() {
        // Unbinding runs while the binding still exists, ahead of the listener removal and the
        // base teardown.
        presenter.unbind(viewModel)
        with(binding) {
            slider.removeOnChangeListener(sliderListener)
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.attach(viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackSlideUpModal()

        with(binding) {
            actionButton.setOnClickListener {
                dismiss()
            }
            sliderListener = { _, value, _ ->
                subjectsSource.onNext(value)
            }
            slider.addOnChangeListener(sliderListener)

            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
                updateScrollFades()
            })

            // A layout change can alter whether the content scrolls at all, so the dividers are
            // recomputed even when no scroll happened.
            root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateScrollFades()
            }
        }

        // Binding comes last, after the slider listener exists, so slider moves from then on reach
        // subjectsSource.
        presenter.bind(viewModel)
    }

    // Dividers are only visible while the content can still scroll in their direction.
    fun updateScrollFades() = with(binding) {
        // At the very top canScrollVertically(-1) is false, so bottomDivider is hidden and divider
        // shows only if there is more content below.
        bottomDivider.alpha = if (scrollView.canScrollVertically(-1)) 1f else 0f
        divider.alpha = if (scrollView.canScrollVertically(1)) 1f else 0f
    }
}
