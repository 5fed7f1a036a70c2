/*
 * Card that shows an image, a title, a body text, an action button and an optional dismiss button,
 * all filled from the QuizResultsInfoCard attributes with quizResultsInfoCardStyle as the default
 * style. Taps on the two buttons are exposed as the click streams onActionTapped and
 * onDismissTapped, built once in init. setTitle and setBody later replace the texts from string
 * resources.
 */
package com.cyriro.android.widget

import A4.SectionBinding
import viewutils.ViewFinder
import io.reactivex.rxjava3.core.Observable as e_2
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.jakewharton.rxbinding4.view.clicks
import com.google.android.material.button.MaterialButton
import com.cyriro.android.R
import app.di4.ComponentAttrs

class QuizResultsInfoCard(context: Context, attrs: AttributeSet?) :
    BorderedCardView(context, attrs, R.attr.quizResultsInfoCardStyle) {
    val binding: SectionBinding
    val onActionTapped: e_2<Unit>
    val onDismissTapped: e_2<Unit>

    init {
        setCardBackgroundColor(context.getColor(R.color.background_primary))
        radius = resources.getDimensionPixelSize(R.dimen.corner_radius).toFloat()

        LayoutInflater.from(context).inflate(R.layout.view_quiz_results_info_card_, this)

        val actionButton = ViewFinder.findChildViewById(R.id.actionButton, this) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.actionButton))
        val body = ViewFinder.findChildViewById(R.id.body, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.body))
        val dismissButton = ViewFinder.findChildViewById(R.id.dismissButton, this) as MaterialButton?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.dismissButton))
        val image = ViewFinder.findChildViewById(R.id.image, this) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.image))
        val title = ViewFinder.findChildViewById(R.id.title, this) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.title))

        val sectionBinding = SectionBinding(this, actionButton, body, dismissButton, image, title)

        // Passing the style attr as defStyleAttr lets the theme's style supply any value the
        // layout leaves out.
        val array = context.theme.obtainStyledAttributes(
                attrs, ComponentAttrs.QuizResultsInfoCard, R.attr.quizResultsInfoCardStyle, 0)
        try {
            // Attribute indices are 4 image, 5 title, 1 body, 0 action label, 2 dismiss
            // description and 3 dismiss visibility. Missing texts become empty strings, while a
            // missing image or description stays null.
            image.setImageDrawable(array.getDrawable(4))
            title.text = array.getString(5) ?: ""
            body.text = array.getString(1) ?: ""
            actionButton.text = array.getString(0) ?: ""
            dismissButton.contentDescription = array.getString(2)
            // The dismiss button stays hidden unless the attribute is true.
            dismissButton.isVisible = array.getBoolean(3, false)
        } finally {
            array.recycle()
        }

        // Each rxbinding stream installs its button's click listener while subscribed, so a new
        // subscription to the same stream takes the taps from the one before.
        onActionTapped = actionButton.clicks()
        onDismissTapped = dismissButton.clicks()
        binding = sectionBinding
    }

    fun setTitle(@StringRes resId: Int) {
        (binding.secondaryView as TextView).setText(resId)
    }

    fun setBody(@StringRes resId: Int) {
        (binding.primaryView as TextView).setText(resId)
    }
}
