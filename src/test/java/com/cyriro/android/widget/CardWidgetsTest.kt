/*
 * Checks card widgets that are built from attributes through a themed context. QuizResultsInfoCard
 * maps its infoCard attributes onto the views of its binding and reports button taps as streams.
 * FeatureCallout and PPAlertBox show the text attribute alongside an accessibility text.
 * BorderedCardView turns a colour resource id into its tint list.
 */
package com.cyriro.android.widget

import android.view.View
import android.widget.TextView
import app.ui.binding.FeatureCalloutBinding
import com.cyriro.android.R
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardWidgetsTest {

    @Test
    fun quizResultsInfoCardFillsFromAttributesAndReportsTaps() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.infoCardTitle, "Keep going")
            .addAttribute(R.attr.infoCardBody, "Three quizzes left")
            .addAttribute(R.attr.infoCardAction, "Start")
            .addAttribute(R.attr.infoCardDismissDescription, "Dismiss")
            .addAttribute(R.attr.infoCardDismissVisible, "true")
            .build()
        val card = QuizResultsInfoCard(themedContext(), attrs)

        // The title attribute goes to secondaryView and the body to primaryView, so a layout that
        // swaps these two views fails here.
        assertEquals("Keep going", (card.binding.secondaryView as TextView).text.toString())
        assertEquals("Three quizzes left", (card.binding.primaryView as TextView).text.toString())
        assertEquals("Start", card.binding.actionButton!!.text.toString())
        assertEquals(View.VISIBLE, card.binding.dismissButton!!.visibility)
        assertEquals("Dismiss", card.binding.dismissButton!!.contentDescription)

        // Both observers subscribe before the click, so they count only taps from this point on. A
        // tap on the action button must reach onActionTapped alone and leave zero dismissals.
        val actions = card.onActionTapped.test()
        val dismissals = card.onDismissTapped.test()
        card.binding.actionButton!!.performClick()
        actions.assertValueCount(1)
        dismissals.assertValueCount(0)

        // setTitle also accepts a string resource id, which it resolves through the card's
        // context, and it replaces the title that came from the attribute.
        card.setTitle(R.string.loading_title)
        assertEquals("Loading", (card.binding.secondaryView as TextView).text.toString())
    }

    @Test
    fun featureCalloutAndAlertBoxShowTheirText() {
        val calloutAttrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Study anywhere")
            .addAttribute(R.attr.a11yText, "Study anywhere, even offline")
            .addAttribute(R.attr.calloutIcon, "@drawable/ic_caret_up")
            .build()
        val callout = FeatureCallout(themedContext(), calloutAttrs)
        val binding = FeatureCalloutBinding.bind(callout)
        assertEquals("Study anywhere", callout.text.toString())
        // The a11yText attribute becomes the content description of the description view and stays
        // separate from the visible text.
        assertEquals("Study anywhere, even offline", binding.description.contentDescription)
        // createdFromResId reports which drawable resource the icon was built from, so the check
        // does not depend on comparing drawables.
        assertEquals(R.drawable.ic_caret_up, shadowOf(binding.icon.drawable).createdFromResId)

        val alert = PPAlertBox(themedContext(), Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "Offline").build())
        assertEquals("Offline", alert.getText().toString())
        alert.setText("Back online")
        // setText also refreshes the content description of the inner text view, not only its
        // text.
        assertEquals("Back online", (alert.binding.textView as TextView).contentDescription)
    }

    @Test
    fun borderedCardTakesItsTintFromAColourResource() {
        val card = BorderedCardView(themedContext(), null)

        // setBackgroundTint takes a colour resource id rather than a colour value. The expected
        // value resolves the same id through the card's context.
        card.setBackgroundTint(R.color.button_green)
        assertEquals(card.context.getColor(R.color.button_green), card.backgroundTintList!!.defaultColor)
    }
}
