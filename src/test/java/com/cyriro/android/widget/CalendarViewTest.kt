/*
 * Checks two calendar pieces. CalendarView colours its weekday headers from the headerTextColor
 * attribute and again on later setHeaderTextColor calls. CalendarDateView draws its marker in its
 * background tint, in a shape that follows its DayMarker type.
 */
package com.cyriro.android.widget

import Ka.DayMarker
import android.content.res.ColorStateList
import android.graphics.Color
import app.ui.binding.ActionRowBinding
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CalendarViewTest {

    @Test
    fun calendarColoursItsWeekdayHeadersFromItsAttribute() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.headerTextColor, "#FF112233").build()
        val calendar = CalendarView(themedContext(), attrs)
        // ActionRowBinding binds to the calendar's own view tree, so its header fields are the
        // views the calendar coloured.
        val binding = ActionRowBinding.bind(calendar)

        assertEquals(0xFF112233.toInt(), binding.headerSunday.currentTextColor)
        assertEquals(0xFF112233.toInt(), binding.headerSaturday.currentTextColor)

        // The setter is checked on Wednesday, a header that the attribute checks above did not
        // read.
        calendar.setHeaderTextColor(Color.MAGENTA)
        assertEquals(Color.MAGENTA, binding.headerWednesday.currentTextColor)
    }

    @Test
    fun dayCellDrawsItsMarkerInTheTintColour() {
        val day = CalendarDateView(themedContext(), null)
        day.backgroundTintList = ColorStateList.valueOf(Color.BLUE)

        // EMPTY draws nothing at the centre, so that pixel stays fully transparent (0).
        day.type = DayMarker.EMPTY
        assertEquals(0, day.render(40, 40).getPixel(20, 20))

        day.type = DayMarker.SELECTED
        val selected = day.render(40, 40)
        assertEquals(Color.BLUE, selected.getPixel(20, 20))
        // A single selected day has no range band reaching the cell's edge.
        assertEquals(0, selected.getPixel(1, 20))

        // An inner range day extends its band to the cell's edge, so x 1 picks up the tint as
        // well.
        day.type = DayMarker.SELECTED_RANGE_INNER
        assertEquals(Color.BLUE, day.render(40, 40).getPixel(1, 20))
    }
}
