/*
 * Shows the config sheet's pages in a pager. Each page's code chooses either a plain scrollable
 * page or the subject-picker page. The picker page gets its rows rebuilt on every bind, then
 * scrolls to the selected subject or focuses the error row. Subject picks and page-change requests
 * go out through two relays for subscribers to observe.
 */
package levelup

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.coroutine.ClickHandler
import quiz.results.QuizResultsDiffCallback
import app.functions.FunctionWrapper
import app.ui.binding.NoteRowBinding
import app.ui.binding.SwitchHolder
import com.jakewharton.rxrelay3.PublishRelay

private val diffCallback = QuizResultsDiffCallback<PageViewState>(5)

class LevelUpConfigAdapter(
) : ListAdapter<PageViewState, BaseViewHolder>(
    diffCallback
) {

    // Public handles to the relays, so the presenter can subscribe. Relays never terminate, so a
    // subscriber is not cut off by an error.
    private val subjectSelectedRelay = PublishRelay.create<String>()
    val onSubjectSelected = subjectSelectedRelay
    private val pageChangeRelay = PublishRelay.create<Any>()
    val pageChanges = pageChangeRelay

    override fun getItemViewType(position: Int): Int {
        // The page's own code is its view type, so onCreateViewHolder and onBindViewHolder switch
        // on the same numbers.
        return getItem(position).code
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (val viewType = getItemViewType(position)) {
            // The scrollable page has no per-item data to bind.
            0 -> {
            }
            1 -> {
                val state = getItem(position) as LevelUpSelectSubjectsPageViewState
                require(holder is SubjectsPageViewHolder)
                val vh = holder

                // Rows are header, subjects, spacer, then an optional error. For example, three
                // subjects with an error give six rows, with the error at index 5.
                val items = ArrayList<PageItem>()
                items.add(HeaderItem(state.headerTextRes))
                items.addAll(state.subjects)
                items.add(SpacerItem.instance)
                val showInlineError = state.showInlineError
                if (showInlineError) {
                    items.add(ErrorItem.instance)
                }

                vh.subjectsAdapter.submitList(items.toList())

                // This is -1 when no subject is selected, which matches the holder's starting
                // value.
                val selectedIndex = items.indexOfFirst { it is SubjectRow && it.isSelected }
                val recyclerView = vh.binding.recyclerView
                // The list scrolls only when the selection moved since the last bind. Otherwise a
                // shown error gets focus on the last row, which is then the error. Both steps are
                // delayed so the submitted list can lay out first.
                if (vh.selectedIndex != selectedIndex) {
                    vh.selectedIndex = selectedIndex
                    recyclerView.postDelayed({ recyclerView.scrollToPosition(selectedIndex) }, 50L)
                } else if (showInlineError) {
                    recyclerView.postDelayed({
                        recyclerView.findViewHolderForAdapterPosition(items.size - 1)?.itemView?.requestFocus()
                    }, 100L)
                }
            }
            else -> throw IllegalArgumentException("Invalid viewType for LevelUpConfigAdapter: $viewType")
        }
    }

    // Each view type gets its own layout and binding. Type 1 also passes callbacks bound to this
    // adapter into the picker holder.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            0 -> ScrollablePageViewHolder(
                SwitchHolder.bind(LayoutInflater.from(parent.context).inflate(2131558556, parent, false))
            )
            1 -> SubjectsPageViewHolder(
                NoteRowBinding.bind(
                    LayoutInflater.from(parent.context).inflate(2131558553, parent, false)
                ),
                FunctionWrapper(23, this),
                ClickHandler(16, this)
            )
            else -> throw IllegalArgumentException("Unsupported viewType for LevelUpConfigAdapter: $viewType")
        }
    }
}
