/*
 * Runnable that hides the layout for kind 0 and shows it for any other kind; a null layout throws
 * when run.
 */
package takequiz

import android.view.View
import android.widget.FrameLayout

class ToggleLayoutRunnable(val layout: FrameLayout?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                layout!!.setVisibility(View.GONE)
            }
            else -> {
                layout!!.setVisibility(View.VISIBLE)
            }
        }
    }
}
