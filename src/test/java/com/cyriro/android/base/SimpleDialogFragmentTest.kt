/*
 * Shows SimpleDialogFragment in a FragmentActivity, with its settings passed as Bundle arguments:
 * message, buttonConfigs, isCancelable, and an optional titleId or titleText. The tests check its
 * text, buttons, taps and layout; the last one goes through SimpleDialogUtil. show() runs the
 * pending transactions so the dialog's view exists before any assertion, and
 * ShadowLooper.idleMainLooper runs posted work after clicks. Each button reports the id from its
 * ButtonConfig to the callback.
 */
package com.cyriro.android.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.SimpleDialogUtil
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import com.google.android.material.button.MaterialButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import ui.ButtonType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SimpleDialogFragmentTest {

    /**
     * ok takes its label from R.string.action_ok. retry has no string resource, a literal "Retry"
     * label and ButtonType.LOADING, so it is drawn as a PPLoadingButton.
     */
    private val ok = SimpleDialogFragment.ButtonConfig(2131362969, R.string.action_ok, 2132083120, 2131099780)
    private val retry = SimpleDialogFragment.ButtonConfig(2131363177, null, 2132083121, 2131099782, "Retry", ButtonType.LOADING)

    private fun show(args: Bundle): Pair<FragmentActivity, SimpleDialogFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup() creates the activity and the dialog inflates its views.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = SimpleDialogFragment()
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, "TestDialog")
        // Runs the show transaction now, so requireView() works in the tests.
        activity.supportFragmentManager.executePendingTransactions()
        return activity to dialog
    }

    private fun args(vararg configs: SimpleDialogFragment.ButtonConfig) = Bundle().apply {
        putString("message", "Try again later.")
        // Every dialog built here is not cancelable.
        putParcelableArray("buttonConfigs", configs)
        putBoolean("isCancelable", false)
    }

    @Test
    fun showsTitleMessageAndButtonsAndHandsTheTappedIdToTheCallback() {
        val (_, dialog) = show(args(ok, retry).apply { putInt("titleId", R.string.error_dialog_title) })
        val root = dialog.requireView()
        assertEquals("Something went wrong", root.requireViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Try again later.", root.requireViewById<TextView>(R.id.dialog_message).text.toString())
        assertFalse(dialog.isCancelable)
        val buttons = root.requireViewById<LinearLayout>(R.id.dialog_buttons)
        // Buttons are added in the order of their configs.
        assertEquals(2, buttons.childCount)
        val okButton = buttons.getChildAt(0) as MaterialButton
        val retryButton = buttons.getChildAt(1) as PPLoadingButton
        assertEquals("OK", okButton.text.toString())
        assertEquals("Retry", retryButton.getText().toString())

        val tapped = mutableListOf<Int>()
        // The callback receives the id from the tapped button's ButtonConfig.
        dialog.callback = { tapped.add(it) }
        // A loading button keeps the dialog open; a regular one closes it after the callback.
        (retryButton.binding.primaryView as View).performClick()
        ShadowLooper.idleMainLooper()
        // The dialog stays open after the loading button's tap.
        assertTrue(dialog.isAdded)
        okButton.performClick()
        ShadowLooper.idleMainLooper()
        // Taps are reported in order: retry's id first, then ok's.
        assertEquals(listOf(2131363177, 2131362969), tapped)
        // The regular ok button closes the dialog.
        assertFalse(dialog.isAdded)
    }

    @Test
    fun titleTextStandsInForTheTitleResourceAndNoTitleHidesIt() {
        // A titleText is shown when no titleId is given.
        val (_, titled) = show(args(ok).apply { putString("titleText", "Delete account?") })
        assertEquals("Delete account?", titled.requireView().requireViewById<TextView>(R.id.dialog_title).text.toString())
        val (_, untitled) = show(args(ok))
        // With neither titleId nor titleText, the title view is hidden.
        assertEquals(View.GONE, untitled.requireView().requireViewById<TextView>(R.id.dialog_title).visibility)
    }
    /** The dialog is wide enough for its whole message, and its three buttons stand inside it, each word on one line with no fill under it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aLongMessageAndThreeButtonsShowWholeInsideTheDialog() {
        val quit = SimpleDialogFragment.ButtonConfig(2131362796, null, 2132083120, 2131099780, "Quit quiz")
        val submit = SimpleDialogFragment.ButtonConfig(2131362797, null, 2132083121, 2131099782, "Submit 1 answered question")
        val keepGoing = SimpleDialogFragment.ButtonConfig(2131362795, null, 2132083121, 2131099782, "Keep going")
        val (activity, dialog) = show(args(quit, submit, keepGoing).apply {
            putString("titleText", "Reset study progress?")
            putString("message", "All your answers and quiz history for this exam will be removed. This cannot be undone.")
        })
        // Runs posted layout work so the window and the text layouts have their final sizes.
        ShadowLooper.idleMainLooper()
        val window = dialog.requireDialog().window!!.decorView
        // Most of the screen's width, as an alert dialog.
        assertTrue(window.width >= activity.window.decorView.width * 9 / 10)
        val message = dialog.requireView().requireViewById<TextView>(R.id.dialog_message)
        val lines = message.layout
        // No line of the message is cut off with an ellipsis.
        assertEquals(0, (0 until lines.lineCount).sumOf { lines.getEllipsisCount(it) })
        // The laid-out text fits in the message view's content height.
        assertTrue(lines.height <= message.height - message.totalPaddingTop - message.totalPaddingBottom)
        val buttons = dialog.requireView().requireViewById<LinearLayout>(R.id.dialog_buttons)
        assertEquals(3, buttons.childCount)
        for (i in 0 until buttons.childCount) {
            val button = buttons.getChildAt(i) as MaterialButton
            val at = IntArray(2).also { button.getLocationInWindow(it) }
            // Every button must lie fully inside the dialog window: left edge at or right of 0,
            // right and bottom edges within the decor view.
            assertTrue(at[0] >= 0 && at[0] + button.width <= window.width && at[1] + button.height <= window.height)
            assertEquals(1, button.lineCount)
            // A transparent tint means the button draws no fill.
            assertEquals(Color.TRANSPARENT, button.backgroundTintList!!.defaultColor)
        }
    }

    @Test
    fun dialogUtilKeepsOneDialogAndPassesOnlyItsButtonsTaps() {
        val (activity, _) = show(args(ok))
        val fragmentManager = activity.supportFragmentManager
        val util = SimpleDialogUtil(fragmentManager)
        // The subscription is made before showing any dialog and counts only taps on ok's id.
        val okTaps = util.buttonClicks(2131362969).test()
        util.showDialog(R.string.error_dialog_title, "First", arrayOf(ok), true)
        fragmentManager.executePendingTransactions()
        val first = fragmentManager.fragments.last() as SimpleDialogFragment
        // A second showDialog removes the util's first dialog and shows the new one under the tag
        // "SimpleDialog".
        util.showDialog(null, "Second", arrayOf(ok, retry), true)
        fragmentManager.executePendingTransactions()
        // The first dialog is gone; the second is wired to the util, the dialog shown directly is not.
        assertFalse(first.isAdded)
        val second = fragmentManager.fragments.filterIsInstance<SimpleDialogFragment>().single { it.tag == "SimpleDialog" }
        // Two dialogs remain: the one shown directly and the util's second one.
        assertEquals(2, fragmentManager.fragments.filterIsInstance<SimpleDialogFragment>().size)
        // Tapping retry must not reach the ok subscriber.
        second.requireView().requireViewById<View>(2131363177).let { (it as PPLoadingButton).binding.primaryView.performClick() }
        second.requireView().requireViewById<View>(2131362969).performClick()
        ShadowLooper.idleMainLooper()
        // Only the ok tap on the util's dialog is counted.
        okTaps.assertValueCount(1)
    }
}
