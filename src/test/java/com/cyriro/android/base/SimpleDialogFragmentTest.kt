package com.cyriro.android.base

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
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
import org.robolectric.shadows.ShadowLooper
import ui.ButtonType

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SimpleDialogFragmentTest {

    private val ok = SimpleDialogFragment.ButtonConfig(2131362969, R.string.action_ok, 2132083120, 2131099780)
    private val retry = SimpleDialogFragment.ButtonConfig(2131363177, null, 2132083121, 2131099782, "Retry", ButtonType.LOADING)

    private fun show(args: Bundle): Pair<FragmentActivity, SimpleDialogFragment> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val dialog = SimpleDialogFragment()
        dialog.arguments = args
        dialog.show(activity.supportFragmentManager, "SimpleDialog")
        activity.supportFragmentManager.executePendingTransactions()
        return activity to dialog
    }

    private fun args(vararg configs: SimpleDialogFragment.ButtonConfig) = Bundle().apply {
        putString("message", "Try again later.")
        putParcelableArray("buttonConfigs", configs)
        putBoolean("isCancelable", false)
    }

    @Test
    fun showsTitleMessageAndButtonsAndHandsTheTappedIdToTheCallback() {
        val (_, dialog) = show(args(ok, retry).apply { putInt("titleId", R.string.error_dialog_title) })
        val root = dialog.requireView()
        assertEquals("Something went wrong", root.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertEquals("Try again later.", root.findViewById<TextView>(R.id.dialog_message).text.toString())
        assertFalse(dialog.isCancelable)
        val buttons = root.findViewById<LinearLayout>(R.id.dialog_buttons)
        assertEquals(2, buttons.childCount)
        val okButton = buttons.getChildAt(0) as MaterialButton
        val retryButton = buttons.getChildAt(1) as PPLoadingButton
        assertEquals("OK", okButton.text.toString())
        assertEquals("Retry", retryButton.getText().toString())

        val tapped = mutableListOf<Int>()
        dialog.callback = { tapped.add(it) }
        // A loading button keeps the dialog open; a regular one closes it after the callback.
        (retryButton.binding.primaryView as View).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(dialog.isAdded)
        okButton.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(2131363177, 2131362969), tapped)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun titleTextStandsInForTheTitleResourceAndNoTitleHidesIt() {
        val (_, titled) = show(args(ok).apply { putString("titleText", "Delete account?") })
        assertEquals("Delete account?", titled.requireView().findViewById<TextView>(R.id.dialog_title).text.toString())
        val (_, untitled) = show(args(ok))
        assertEquals(View.GONE, untitled.requireView().findViewById<TextView>(R.id.dialog_title).visibility)
    }
}
