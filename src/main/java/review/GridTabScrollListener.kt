/*
 * Reports, on every scroll callback, the selected tab and the first fully visible row to the
 * fragment's scrollEmitter, where repeats of the previous report are later dropped.
 */
package review

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TabbedListBinding as ReviewBinding
import quiz.results.ReviewTab

/**
 * Reports the first completely visible row of the selected tab while the list scrolls.
 */
class GridTabScrollListener(val binding: ReviewBinding, val layoutManager: LinearLayoutManager, val fragment: ReviewView) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, deltaX: Int, deltaY: Int) {
        // The selected position indexes ReviewTab.entries, so tab order must match ReviewTab's
        // declaration order.
        val reviewTab = ReviewTab.entries[binding.tabLayout.selectedTabPosition]
        // This is -1 when no row is fully visible; ReviewView.scrollTo later clamps such a value
        // to 0.
        val position = layoutManager.findFirstCompletelyVisibleItemPosition()
        fragment.scrollEmitter.onNext(ReviewTabScrollPosition(reviewTab, position))
    }
}
