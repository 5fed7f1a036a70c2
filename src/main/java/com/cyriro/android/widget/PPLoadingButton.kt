/*
 * Wraps a material button and a circular progress indicator in a frame, and switches them between
 * a normal state and a loading state through the loading property. The caption lives in the text
 * field, so setText can update it while loading without showing it, and clearing loading puts it
 * back on the button. Enabled state, click listeners and tap events all go straight to the inner
 * button. The ButtonStyle attribute picks the normal tint, the loading tint and the indicator
 * colors once, in init.
 */
package com.cyriro.android.widget

import A4.SectionBinding
import androidx.core.content.ContextCompat as a_2
import J5.ButtonUtils
import io.reactivex.rxjava3.core.Observable
import Ka.ButtonStyle
import androidx.core.view.ViewCompat as NoOpEvent
import viewutils.ViewFinder
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.jakewharton.rxbinding4.view.clicks
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.cyriro.android.R
import app.di4.ComponentAttrs

class PPLoadingButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    /**
     * Used as the button's state description while loading, since the button text is blank then.
     */
    val loadingDescription: String = resources.getString(R.string.loading_title)

    /**
     * Both tints are defaults that init replaces according to the style; the loading tint is one
     * single color for every state.
     */
    var loadingTintList: ColorStateList = ColorStateList.valueOf(context.getColor(R.color.gray_badge))
    var tintList: ColorStateList = context.getColorStateList(R.color.button_positive)

    @JvmField
    var text: CharSequence = ""

    /**
     * True blanks the button, switches to the loading tint and shows the indicator. False restores
     * tintList and the stored text, and hides the indicator. Setting the same value again re-runs
     * every step.
     */
    var loading = false
        set(value) {
            field = value

            val button = binding.primaryView as MaterialButton
            when (value) {
                true -> {
                    button.backgroundTintList = loadingTintList
                    button.text = ""
                    NoOpEvent.setStateDescription(button, loadingDescription)
                }
                else -> {
                    button.backgroundTintList = tintList
                    // Under the plain loading tint the fill missed the state changes made meanwhile
                    // (enabled again, say): it is passed the button's state anew.
                    button.background?.run { state = StateSet.NOTHING; state = button.drawableState }
                    button.text = text
                    NoOpEvent.setStateDescription(button, "")
                }
            }

            (binding.secondaryView as CircularProgressIndicator).visibility = when (value) {
                true -> View.VISIBLE
                else -> View.GONE
            }
        }

    val binding: SectionBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_loading_button, this)

        val button = ViewFinder.findChildViewById(R.id.button, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.button))
        val progressIndicator = ViewFinder.findChildViewById(R.id.progressIndicator, this) as CircularProgressIndicator?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.progressIndicator))

        binding = SectionBinding(this, button, progressIndicator)

        val array = context.theme.obtainStyledAttributes(attrs, ComponentAttrs.PPLoadingButton, 0, 0)
        try {
            var contentColor = 0
            var loadingTrack = 0
            var loadingIndicator = 0

            // Reads style attribute 2, defaulting to 0. Each branch sets the loading tint, the
            // normal tint (left at its default when the color state list resolves to null), the
            // content color, and the track and indicator colors. Green reuses the positive track
            // and indicator colors.
            when (ButtonStyle.fromValue(array.getInt(2, 0))) {
                ButtonStyle.Positive -> {
                    loadingTintList = ColorStateList.valueOf(context.getColor(R.color.gray_badge))
                    a_2.getColorStateList(context, R.color.button_positive)?.let {
                        tintList = it
                    }
                    contentColor = R.color.button_positive_content
                    loadingTrack = R.color.loading_positive_track
                    loadingIndicator = R.color.loading_positive_indicator
                }
                ButtonStyle.Negative -> {
                    loadingTintList = ColorStateList.valueOf(context.getColor(R.color.accessory_secondary))
                    a_2.getColorStateList(context, R.color.button_negative)?.let {
                        tintList = it
                    }
                    contentColor = R.color.button_negative_content
                    loadingTrack = R.color.loading_negative_track
                    loadingIndicator = R.color.loading_negative_indicator
                }
                ButtonStyle.Green -> {
                    loadingTintList = ColorStateList.valueOf(context.getColor(R.color.quit_special))
                    a_2.getColorStateList(context, R.color.button_green)?.let {
                        tintList = it
                    }
                    contentColor = R.color.button_green_content
                    loadingTrack = R.color.loading_positive_track
                    loadingIndicator = R.color.loading_positive_indicator
                }
            }

            // The loading setter has not run yet, so the chosen tint is put on the button
            // directly.
            button.backgroundTintList = tintList
            ButtonUtils.setContentColorRes(button, contentColor)
            progressIndicator.trackColor = context.getColor(loadingTrack)
            progressIndicator.setIndicatorColor(context.getColor(loadingIndicator))

            setText(array.getString(1) ?: "")
            // Goes through the overridden setEnabled, so the attribute (default true) lands on the
            // inner button.
            isEnabled = array.getBoolean(0, true)
        } finally {
            array.recycle()
        }
    }

    /**
     * rxbinding's clicks() installs its own click listener on the button while subscribed, so it
     * and setOnClickListener replace each other.
     */
    fun tapEvents(): Observable<Unit> {
        return (binding.primaryView as MaterialButton).clicks()
    }

    fun getText(): CharSequence {
        return text
    }

    /**
     * The frame's own enabled flag is not used; the inner button holds the state that setEnabled
     * writes.
     */
    override fun isEnabled(): Boolean {
        return (binding.primaryView as MaterialButton).isEnabled
    }

    /**
     * Example: while loading, setText("Pay") only stores the caption; setting loading to false
     * then shows "Pay".
     */
    fun setText(value: CharSequence) {
        text = value
        if (!loading) {
            (binding.primaryView as MaterialButton).text = value
        }
    }

    fun setText(@StringRes resId: Int) {
        setText(resources.getText(resId))
    }

    fun setButtonLayoutParams(layoutParams: FrameLayout.LayoutParams) {
        (binding.primaryView as MaterialButton).layoutParams = layoutParams
    }

    override fun setEnabled(enabled: Boolean) {
        (binding.primaryView as MaterialButton).isEnabled = enabled
    }

    override fun setOnClickListener(listener: View.OnClickListener?) {
        (binding.primaryView as MaterialButton).setOnClickListener(listener)
    }
}
