package P6

import android.view.View
import viewutils.ViewFinder

/**
 * Resolves this colour resource id through the view's context.
 */
fun Int.resolve(view: View): Int = ViewFinder.getColor(this, view)
