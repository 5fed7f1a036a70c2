/*
 * Checks three toggle widgets. TextWithCaretToggle swaps its text, content description, state
 * description and caret drawable between collapsed and expanded. TwoLineSwitch hands checks,
 * descriptions and enabled state to its inner MaterialSwitch. DayOfWeekToggle flips its checked
 * state on each click.
 */
package com.cyriro.android.widget

import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.cyriro.android.R
import com.cyriro.android.util.AccessibleText
import com.google.android.material.materialswitch.MaterialSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToggleWidgetsTest {

    @Test
    fun caretToggleSwapsTextCaretAndStateWhenExpanded() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.collapsedText, "Show subjects")
            .addAttribute(R.attr.expandedText, "Hide subjects")
            .build()
        val toggle = TextWithCaretToggle(themedContext(), attrs)
        // The caret is found by id inside the toggle's own tree, and the !! fails the test early
        // if the layout lacks it.
        val caret = toggle.findViewById<ImageView>(R.id.section_image_view)!!

        assertEquals("Show subjects", toggle.text.toString())
        assertEquals("Collapsed", ViewCompat.getStateDescription(toggle))
        assertEquals(R.drawable.ic_caret_down, shadowOf(caret.drawable).createdFromResId)

        toggle.setExpanded(true)
        assertEquals("Hide subjects", toggle.text.toString())
        // When expanded, the content description follows the expanded text as well.
        assertEquals("Hide subjects", toggle.contentDescription)
        assertEquals("Expanded", ViewCompat.getStateDescription(toggle))
        assertEquals(R.drawable.ic_caret_up, shadowOf(caret.drawable).createdFromResId)
    }

    @Test
    fun twoLineSwitchTapTogglesAndDescribesBothLines() {
        val row = TwoLineSwitch(themedContext(), null)
        val toggle = row.findViewById<MaterialSwitch>(R.id.two_line_preference_switch)!!
        val changes = mutableListOf<Boolean>()
        // The listener is set on the row but must fire for changes on the inner switch, whether
        // they come from a click or from setChecked.
        row.setOnCheckedChangeListener { _: CompoundButton, checked: Boolean -> changes += checked }

        row.setTitle(R.string.state_expanded)
        row.setSubtitle(AccessibleText("Mon, Wed", "Monday and Wednesday"))
        // The switch's description joins the title and the subtitle's accessible form, not its
        // shown text, with a comma and a space.
        assertEquals("Expanded, Monday and Wednesday", toggle.contentDescription)

        toggle.performClick()
        assertTrue(toggle.isChecked)
        row.setChecked(false)
        // The tap and setChecked(false) are both reported, in that order: true, then false.
        assertEquals(listOf(true, false), changes)

        row.isEnabled = false
        assertFalse(toggle.isEnabled)
    }

    @Test
    fun dayOfWeekToggleFlipsOnEachTap() {
        val day = DayOfWeekToggle(themedContext(), null)

        day.performClick()
        assertTrue(day.isChecked)
        day.performClick()
        assertFalse(day.isChecked)
    }
}
