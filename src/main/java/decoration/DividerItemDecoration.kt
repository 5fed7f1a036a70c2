package decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R

/**
 * Draws a divider of [thicknessDp] under every row of a list but the last (the exam and version
 * lists of the onboarding and switch-exam screens).
 */
class DividerItemDecoration(private val thicknessDp: Int) : RecyclerView.ItemDecoration() {
    private val paint = Paint()

    private fun thickness(view: View) = (thicknessDp * view.resources.displayMetrics.density).toInt().coerceAtLeast(1)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && position < state.itemCount - 1) outRect.bottom = thickness(view)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        paint.color = parent.context.getColor(R.color.gray_badge)
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= state.itemCount - 1) continue
            val top = child.bottom.toFloat()
            canvas.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(), top + thickness(child), paint)
        }
    }
}

/** The same divider under the name the switch-exam sheet uses. */
typealias ListDividerDecoration = DividerItemDecoration
