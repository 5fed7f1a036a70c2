package quiz

import analytics.AnalyticsTracker as Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.slider.Slider
import databinding.FragmentConfigureWeakestSubjectQuizBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import preferences.AppPreferences

/**
 * Bottom sheet that lets the user pick how many questions of the weakest subject to quiz on.
 */
class ConfigureWeakestSubjectQuizFragment : BindingFragment<FragmentConfigureWeakestSubjectQuizBinding>() {

    @Inject lateinit var presenter: ConfigureWeakestSubjectQuizPresenter
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var preferences: AppPreferences

    override val retainable: Boolean = true
    override val hasCustomToolbar: Boolean
        get() = false

    // Slider values, consumed by the presenter
    val disposables = PublishSubject.create<Int>()
    private val viewModel: ConfigureWeakestSubjectQuizViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup) =
        FragmentConfigureWeakestSubjectQuizBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attach before wiring the slider so the presenter's subscription to the slider subject
        // exists before any value is emitted.
        presenter.attach(viewModel)
        binding.actionButton.setOnClickListener {
            dismiss()
        }
        // Slider reports a Float; it is truncated to a whole question count.
        val listener = Slider.OnChangeListener { _, value, _ -> disposables.onNext(value.toInt()) }
        binding.slider.addOnChangeListener(listener)
        // Kept so onDestroyView can remove exactly this listener and not leak the fragment through
        // the slider.
        sliderListener = listener
        analytics.trackSlideUpModal()
    }

    override fun onResume() {
        super.onResume()
        presenter.resume(viewModel)
    }

    override fun onPause() {
        // Pause the presenter before the superclass runs so no update reaches a view that is
        // leaving the foreground.
        presenter.pause(viewModel)
        super.onPause()
    }

    override fun onDestroyView() {
        // Detach before removing the listener and tearing down the binding, since presenter
        // subscriptions read the binding.
        presenter.detach(viewModel)
        sliderListener?.let { binding.slider.removeOnChangeListener(it) }
        super.onDestroyView()
    }

    // region Slider

    private var sliderListener: Slider.OnChangeListener? = null

    // endregion
}
