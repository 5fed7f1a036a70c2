/*
 * Checks PPLoadingButton, which wraps a MaterialButton in binding.primaryView and has a
 * binding.secondaryView that shows only while loading. The loading flag blanks the label and later
 * restores it, sets a state description and swaps the tint. Enabled state and taps pass through to
 * the inner button.
 */
package com.cyriro.android.widget

import android.view.View
import androidx.core.view.ViewCompat
import com.cyriro.android.R
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PPLoadingButtonTest {

    /**
     * Every button gets the text "Save" and the negative style. Extra attribute pairs are added
     * after these, so a test can set more, such as enabled.
     */
    private fun button(vararg extra: Pair<Int, String>): PPLoadingButton {
        val builder = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.text, "Save")
            .addAttribute(R.attr.loadingButtonStyle, "negative")
        extra.forEach { builder.addAttribute(it.first, it.second) }
        return PPLoadingButton(themedContext(), builder.build())
    }

    @Test
    fun loadingBlanksTheLabelAndRestoresTheLatestText() {
        val loadingButton = button()
        val inner = loadingButton.binding.primaryView as MaterialButton
        assertEquals("Save", inner.text.toString())
        // The negative style tints the inner button with button_negative.
        assertEquals(loadingButton.context.getColor(R.color.button_negative), inner.backgroundTintList!!.defaultColor)

        loadingButton.loading = true
        assertEquals("", inner.text.toString())
        assertEquals(View.VISIBLE, loadingButton.binding.secondaryView.visibility)
        assertEquals("Loading", ViewCompat.getStateDescription(inner))
        assertEquals(loadingButton.context.getColor(R.color.accessory_secondary), inner.backgroundTintList!!.defaultColor)

        // Text set while loading is held back: the label stays blank until loading ends, and then
        // the latest text comes back rather than the text from before loading.
        loadingButton.setText("Saved")
        assertEquals("", inner.text.toString())

        loadingButton.loading = false
        assertEquals("Saved", inner.text.toString())
        assertEquals(View.GONE, loadingButton.binding.secondaryView.visibility)
        assertEquals(loadingButton.context.getColor(R.color.button_negative), inner.backgroundTintList!!.defaultColor)
    }

    @Test
    fun enabledStateAndTapsBelongToTheInnerButton() {
        val loadingButton = button(android.R.attr.enabled to "false")
        assertFalse(loadingButton.isEnabled)

        loadingButton.isEnabled = true
        // tapEvents counts clicks on the inner button, so a click there is the outer widget's tap.
        val taps = loadingButton.tapEvents().test()
        (loadingButton.binding.primaryView as MaterialButton).performClick()
        taps.assertValueCount(1)
    }
}
