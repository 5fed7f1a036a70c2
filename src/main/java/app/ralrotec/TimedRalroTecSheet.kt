/*
 * Slider sheet for picking a time. Creating the view logs analytics, attaches a change listener
 * and seeds the label from the slider, and destroying the view detaches that listener. The close
 * button hands control to ViewClickDispatcher kind 10.
 */
package app.ralrotec

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import analytics.AnalyticsTracker
import app.ui.binding.SliderBinding
import callbacks.SliderCallback
import quiz.results.RowClickListener
import quiz.results.ViewClickDispatcher

class TimedRalroTecSheet : HiltViewBindingFragment<SliderBinding>() {

    /**
     * Assigned in onViewCreated, so reading it earlier throws.
     */
    lateinit var sliderListener: SliderCallback
    /**
     * Must be set before onViewCreated, which logs the slide-up modal through it.
     */
    lateinit var analytics: AnalyticsTracker
    /**
     * Lets onDestroyView detach exactly the listener added in onViewCreated.
     */
    private var registeredChangeListener: SliderChangeListener? = null
    val cancelable: Boolean = true

    override fun isCancelable(): Boolean = cancelable

    override val isSkipCollapsed get() = true
    override val isFullHeight get() = false

    /** The start callback that ViewClickDispatcher kind 10 hands the picked time to. */
    val callback: ListenerAdapter? get() = primaryListener

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SliderBinding =
        SliderBinding.inflate(inflater, container, false)

    override fun onDestroyView() {
        val binding = binding!!
        // Detaches the listener while the binding is still non-null, so the slider stops calling a
        // listener tied to this view.
        registeredChangeListener?.let { binding.slider.removeOnChangeListener(it) }
        registeredChangeListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        analytics.trackSlideUpModal()
        val binding = binding!!

        val timedQuizSliderListener = SliderCallback(1, binding)
        sliderListener = timedQuizSliderListener

        val sliderChangeListener = SliderChangeListener(sliderListener, 0)
        binding.slider.addOnChangeListener(sliderChangeListener)
        registeredChangeListener = sliderChangeListener

        binding.actionButton.setOnClickListener { dismiss() }

        // Seeds the label before any change event, truncating the value, so 12.7 shows as 12.
        val text = binding.slider.value.toInt().toString()
        binding.label.text = text

        binding.closeButton.setOnClickListener(ViewClickDispatcher(10, binding, this))
    }
}
