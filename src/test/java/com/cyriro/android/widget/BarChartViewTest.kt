/*
 * Renders BarChartView into a bitmap and reads single pixels to check that each percentage becomes
 * a bar in the barColor attribute that rises from the bottom edge by its fraction.
 */
package com.cyriro.android.widget

import android.graphics.Color
import com.cyriro.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The NATIVE graphics mode makes Canvas draw real pixels, which the bitmap reads below depend on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BarChartViewTest {

    @Test
    fun barsRiseFromTheBottomByTheirFraction() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.barColor, "#FFFF0000").build()
        val chart = BarChartView(themedContext(), attrs)
        chart.percentages = listOf(1f, 0.25f)

        val bitmap = chart.render(100, 100)

        // Two 16px bars, 12px apart, centred: the first spans x 28..44, the second 56..72.
        assertEquals(Color.RED, bitmap.getPixel(36, 10))
        assertEquals(Color.RED, bitmap.getPixel(36, 95))
        // At fraction 0.25 the second bar covers only the bottom part, so mid-height y 50 stays
        // fully transparent while y 90 is red.
        assertEquals(0, bitmap.getPixel(64, 50))
        assertEquals(Color.RED, bitmap.getPixel(64, 90))
        // x 50 falls in the 12px gap between the bars (44..56).
        assertEquals(0, bitmap.getPixel(50, 90))
    }
}
