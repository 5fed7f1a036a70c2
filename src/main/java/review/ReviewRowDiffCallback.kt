package review

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import quiz.results.FilterViewHolder

// Reuses the filter row's view holder on updates instead of cross-fading a copy. An animator
// serves one list: it reports finished animations to the RecyclerView it was given to.
internal class ReviewRowDiffCallback : DefaultItemAnimator() {
  /**
   * Only filter rows reuse their holder on change, so the search field keeps focus and text while
   * typing.
   */
  override fun canReuseUpdatedViewHolder(viewHolder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
      viewHolder is FilterViewHolder
}
