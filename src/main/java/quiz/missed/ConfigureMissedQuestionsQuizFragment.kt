/*
 * Sets up a quiz of missed questions around a slider layout. Each slider value goes out through
 * `dispatcher`, and the injected presenter is bound to the view model while the view exists. The
 * presenter folds those values into state, renders the slider, value text and close button, and on
 * a close-button click hands the result to the fragment's listeners and dismisses.
 */
package quiz.missed

import analytics.AnalyticsTracker
import android.os.Bundle
import com.cyriro.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.chooseplan.ui.ChoosePlanDialogController
import com.google.android.material.slider.Slider
import app.ui.binding.ResultsSliderBinding
import javax.inject.Inject
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject

class ConfigureMissedQuestionsQuizFragment :
    BaseViewBindingFragment<ResultsSliderBinding>() {

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var presenter: ConfigureMissedQuestionsQuizPresenter

    @Inject
    lateinit var ratings: ChoosePlanDialogController

    private val viewModel: ConfigureMissedQuestionsQuizViewModel by viewModels()

    /**
     * A PublishSubject, so values emitted before the presenter subscribes are dropped.
     */
    val dispatcher = ActionSubject.create<Float>()

    /**
     * Kept so onDestroyView removes the same listener instance that was added.
     */
    private var backStackListener: Slider.OnChangeListener? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ResultsSliderBinding =
        ResultsSliderBinding.inflate(inflater, container, false)

    override val isSkipCollapsed get() = true
    override val isFullHeight get() = false

    override fun onDestroyView() {
        backStackListener?.let {
            binding.slider.removeOnChangeListener(it)
        }

        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fromUser flag is ignored, so values set by the presenter are forwarded too.
        val listener = Slider.OnChangeListener { _, value, _ -> dispatcher.onNext(value) }
        binding.slider.addOnChangeListener(listener)
        backStackListener = listener

        // Bound after the slider listener is attached, because the presenter reads `view.binding`
        // and `dispatcher`.
        presenter.bind(viewModel)

        analytics.trackSlideUpModal()

        binding.titleText.setText(R.string.quiz_mode_missed)
        // This button only closes the sheet; the quiz result comes from closeButton clicks.
        binding.actionButton.setOnClickListener {
            dismiss()
        }
    }
}
