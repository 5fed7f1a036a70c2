/*
 * Runs the weakest-subject quiz set-up screen and ties its lifecycle to the presenter, passing the
 * view model to bind in onViewCreated, attach in onResume, detach in onPause and unbind in
 * onDestroyView. Slider moves are pushed as whole numbers into the disposables subject, which the
 * presenter reads. The presenter also writes into binding, so binding must stay valid between bind
 * and unbind.
 */
package quiz

import analytics.AnalyticsTracker as Analytics
import android.os.Bundle
import com.cyriro.android.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.google.android.material.slider.Slider
import app.di4.MainComponent
import app.ui.binding.ResultsSliderBinding as FragmentConfigureWeakestSubjectQuizBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import javax.inject.Inject
import app.sync.PreferenceStore as AppPreferences

class ConfigureWeakestSubjectQuizFragment : BindingFragment<FragmentConfigureWeakestSubjectQuizBinding>() {

    @Inject lateinit var presenter: ConfigureWeakestSubjectQuizPresenter
    @Inject lateinit var analytics: Analytics
    @Inject lateinit var preferences: AppPreferences

    override val isSkipCollapsed get() = true
    override val isFullHeight get() = false

    override fun inject(component: MainComponent) {
        // Dependencies come from the component's providers and are cast to the expected types; a
        // provider of another type fails here with a ClassCastException.
        presenter = component.provider32.get() as ConfigureWeakestSubjectQuizPresenter
        analytics = component.applicationComponent.getAnalyticsTracker().get() as Analytics
        preferences = component.applicationComponent.getPreferenceStore().get() as AppPreferences
    }

    // Slider values, consumed by the presenter
    val disposables = PublishSubject.create<Int>()
    private val viewModel: ConfigureWeakestSubjectQuizViewModel by viewModels()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentConfigureWeakestSubjectQuizBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bind(viewModel)
        binding.titleText.setText(R.string.quiz_mode_weakest)
        binding.actionButton.setOnClickListener {
            dismiss()
        }
        // This also fires for programmatic changes, including the presenter setting the value on
        // render, so the presenter's distinctUntilChanged keeps equal counts from looping; 7.0f
        // becomes 7.
        val listener = Slider.OnChangeListener { _, value, _ -> disposables.onNext(value.toInt()) }
        binding.slider.addOnChangeListener(listener)
        sliderListener = listener
        analytics.trackSlideUpModal()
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
        // Unbind and listener removal run before super so binding is still usable.
        presenter.unbind(viewModel)
        sliderListener?.let { binding.slider.removeOnChangeListener(it) }
        super.onDestroyView()
    }

    // region Slider

    private var sliderListener: Slider.OnChangeListener? = null

    // endregion
}
