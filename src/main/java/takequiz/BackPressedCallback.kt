package takequiz

import androidx.activity.OnBackPressedCallback

/**
 * Holds back presses while a scoring screen (mock exam: kind 0, Level Up: kind 1) is shown, so the
 * user cannot return to the finished quiz.
 */
class BackPressedCallback(enabled: Boolean, val kind: Int) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
    }
}
