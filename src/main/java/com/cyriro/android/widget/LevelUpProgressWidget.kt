/*
 * Shows level-up progress, with every child's visibility, the description text and the bar value
 * following from the single completionState property. Setting the state stores it, copies its
 * text, and then picks one of three fixed layouts by state type. The initial state shows the
 * footer and greyed text, the progress state shows the live bar at the state's value, and the
 * complete state shows only the icon. The starting value applies no layout, because a Kotlin
 * property initializer does not call the setter.
 */
package com.cyriro.android.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.ui.binding.LevelUpProgressBinding as ActionRowBinding
import com.cyriro.android.R
import levelup.CompleteState
import levelup.CompletionState
import levelup.InitialState
import levelup.ProgressState
import widgetutils.setTextColorRes

class LevelUpProgressWidget(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0) {

    companion object {
        const val NO_VALUE = 0
    }

    val binding = ActionRowBinding.inflate(LayoutInflater.from(context), this)
    var completionState: CompletionState = InitialState("1")
        set(value) {
            field = value
            // The text is copied for every state, including complete, where the description is
            // hidden, so it is still there if the state changes back.
            binding.description.text = value.text

            // Every branch sets the same seven view properties, so the result depends only on the
            // new state and never on the previous one.
            when (value) {
                is InitialState -> {
                    binding.footer.visibility = VISIBLE
                    binding.iconContainer.visibility = GONE
                    binding.icon.visibility = GONE
                    binding.liveProgress.progress = 0
                    binding.liveProgress.visibility = GONE
                    binding.description.visibility = VISIBLE
                    binding.description.setTextColorRes(R.color.colorButtonTextDisabled)
                }

                is ProgressState -> {
                    binding.footer.visibility = GONE
                    binding.iconContainer.visibility = GONE
                    binding.icon.visibility = GONE
                    binding.liveProgress.progress = value.progress
                    binding.liveProgress.visibility = VISIBLE
                    binding.description.visibility = VISIBLE
                    binding.description.setTextColorRes(R.color.colorDarkBlue)
                }

                is CompleteState -> {
                    binding.footer.visibility = GONE
                    binding.iconContainer.visibility = VISIBLE
                    binding.icon.visibility = VISIBLE
                    // The complete state fills the bar to 100 even though the bar is hidden.
                    binding.liveProgress.progress = 100
                    binding.liveProgress.visibility = GONE
                    binding.description.visibility = GONE
                    binding.description.setTextColorRes(R.color.colorDarkBlue)
                }
            }
        }

    init {
        // Only this container is marked as not important for accessibility; this setting does not
        // hide its children, so they can still be reported.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO)
    }
}
