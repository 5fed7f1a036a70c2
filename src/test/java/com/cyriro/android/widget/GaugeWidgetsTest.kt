/*
 * Renders GaugeView and PPProgressBar into bitmaps and reads pixels to check how much of each is
 * filled. It also steps LevelUpProgressWidget through its three completion states and checks which
 * views show and what they hold. The gauge's progress is animated, so the main looper is advanced
 * past the animation before the gauge is drawn.
 */
package com.cyriro.android.widget

import android.graphics.Color
import android.os.Looper
import android.view.View
import com.cyriro.android.R
import levelup.CompleteState
import levelup.InitialState
import levelup.ProgressState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GaugeWidgetsTest {

    @Test
    fun gaugeDrawsProgressArcFromTheLeftAndLeavesTheRestAsTrack() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.gaugeArcColor, "#FFFF0000")
            .addAttribute(R.attr.gaugeTrackColor, "#FF00FF00")
            .build()
        val gauge = GaugeView(themedContext(), attrs)
        // With the dot hidden, the sampled points show only arc or track.
        gauge.setDotIsVisible(false)

        // At 0.5 the progress covers the left half of the arc, from its left end up to the top.
        // The two colour arguments are resource ids.
        gauge.animateProgress(R.color.negative, 0.5f, R.color.theme_primary)
        // Advancing the main looper by 1100 ms of its time lets the progress animation run before
        // the render.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        val bitmap = gauge.render(400, 200)

        // 45 degrees up on the left half of the arc is covered by the progress; the same spot on
        // the right half shows the track.
        val left = bitmap.getPixel(63, 61)
        // The left pixel is only required to be opaque and not the track green, so any progress
        // colour passes.
        assertNotEquals(Color.GREEN, left)
        assertEquals(255, Color.alpha(left))
        // x 337 mirrors x 63 across the 400px width (400 - 63 = 337), so the same height on the
        // right half still shows the track.
        assertEquals(Color.GREEN, bitmap.getPixel(337, 61))
    }

    @Test
    fun progressBarFillsItsWidthByPercent() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.indicatorColor, "#FF0000FF").build()
        val bar = PPProgressBar(themedContext(), attrs)

        // At progress 50 on a 200px width the indicator covers x 0..100. That makes x 50 blue,
        // while x 150 shows the track colour resolved from sub_third.
        bar.progress = 50
        val bitmap = bar.render(200, 20)

        assertEquals(Color.BLUE, bitmap.getPixel(50, 10))
        assertEquals(bar.context.getColor(R.color.sub_third), bitmap.getPixel(150, 10))
    }

    @Test
    fun levelUpProgressWidgetShowsTheLayoutOfEachState() {
        val widget = LevelUpProgressWidget(themedContext(), null)
        val binding = app.ui.binding.LevelUpProgressBinding.bind(widget)

        // Every completionState assignment re-lays out the same views, so one binding is read
        // across all three states.
        widget.completionState = ProgressState("2 of 5", 40)
        assertEquals("2 of 5", binding.description.text.toString())
        assertEquals(View.VISIBLE, binding.liveProgress.visibility)
        assertEquals(40, binding.liveProgress.progress)
        assertEquals(View.GONE, binding.footer.visibility)
        assertEquals(widget.context.getColor(R.color.colorDarkBlue), binding.description.currentTextColor)

        // CompleteState sets the live progress to 100, whatever it held before (40 here).
        widget.completionState = CompleteState("Done")
        assertEquals(View.VISIBLE, binding.icon.visibility)
        assertEquals(View.GONE, binding.description.visibility)
        assertEquals(100, binding.liveProgress.progress)

        // InitialState resets the progress to 0 and greys the description, so values left over
        // from the earlier states must not survive.
        widget.completionState = InitialState("1")
        assertEquals(View.VISIBLE, binding.footer.visibility)
        assertEquals(View.GONE, binding.iconContainer.visibility)
        assertEquals(0, binding.liveProgress.progress)
        assertEquals(widget.context.getColor(R.color.colorButtonTextDisabled), binding.description.currentTextColor)
    }
}
