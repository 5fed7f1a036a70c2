/*
 * A settings row with a title, a subtitle and a MaterialSwitch, inflated from its layout into this
 * ConstraintLayout. The three views are looked up once and held in a SwitchHolder that every
 * method reads, and a missing view throws at construction. Setting the title or subtitle rebuilds
 * the switch's content description from both labels. The enabled state, the checked state and the
 * check listener are passed on to the switch.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.Function2 as DayOfWeekCallback
import com.google.android.material.materialswitch.MaterialSwitch
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import controls.DayToggleListener
import switches.SwitchHolder
import J5.ButtonUtils
import views.ViewLookup

class TwoLineSwitch(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    private val holder: SwitchHolder

    init {
        LayoutInflater.from(context).inflate(R.layout.two_line_preference, this)

        val subtitleTextView = ViewLookup.findChildView(R.id.two_line_preference_label_text_view, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.two_line_preference_label_text_view)
            )
        val toggle = ViewLookup.findChildView(R.id.two_line_preference_switch, this) as MaterialSwitch?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.two_line_preference_switch)
            )
        val titleTextView = ViewLookup.findChildView(R.id.two_line_preference_subtitle, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.two_line_preference_subtitle)
            )
        holder = SwitchHolder(this, subtitleTextView, toggle, titleTextView)

        titleTextView.textColors
        subtitleTextView.textColors
    }

    /**
     * Each label contributes its content description if set, otherwise its text, joined as "first,
     * second"; for example a title "Reminders" and a subtitle "Daily" give "Reminders, Daily".
     * Only setTitle and setSubtitle call this, so label text changed any other way leaves the
     * switch's description as it was.
     */
    private fun updateContentDescription() {
        (holder.title as TextView).let { view ->
            val first: CharSequence = view.contentDescription ?: view.text
            val second: CharSequence = (holder.subtitle as TextView).let { subtitle ->
                subtitle.contentDescription ?: subtitle.text
            }

            val value = "$first, $second"
            (holder.toggle as MaterialSwitch).contentDescription = value
        }
    }

    fun setSubtitle(text: AccessibleText) = (holder.subtitle as TextView).let { view ->
        ButtonUtils.setAccessibleText(view, text)
        updateContentDescription()
    }

    fun setTitle(@StringRes resId: Int) = (holder.title as TextView).let { view ->
        view.setText(resId)
        updateContentDescription()
    }

    /** Whether the switch is on. */
    val isChecked: Boolean
        get() = (holder.toggle as MaterialSwitch).isChecked

    fun setChecked(value: Boolean) {
        (holder.toggle as MaterialSwitch).isChecked = value
    }

    /**
     * Passes the flag on to the switch, so it follows the row's enabled state.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        (holder.toggle as MaterialSwitch).isEnabled = enabled
    }

    /**
     * Dims both labels together; the switch keeps its own alpha.
     */
    fun setLabelAlpha(alpha: Float) = (holder.title as TextView).let {
        it.alpha = alpha
        (holder.subtitle as TextView).let { it.alpha = alpha }
    }

    /**
     * A null listener clears the switch's listener; otherwise the Kotlin function is wrapped in a
     * DayToggleListener before being registered.
     */
    fun setOnCheckedChangeListener(listener: DayOfWeekCallback<CompoundButton, Boolean, Unit>?) {
        (holder.toggle as MaterialSwitch).setOnCheckedChangeListener(
            listener?.let { DayToggleListener(it) }
        )
    }
}
