/*
 * View holder for the subject-picker page. It owns the nested list adapter, wires the subject
 * callbacks into it, and shows edge dividers only while the list can scroll that way. It also
 * remembers the last selected row index for the page adapter.
 */
package levelup

import android.view.View
import app.coroutine.ClickHandler
import app.functions.FunctionWrapper
import app.ui.binding.NoteRowBinding
import levelup.LevelUpAdapter as ActionSetFilter

class SubjectsPageViewHolder(
    val binding: NoteRowBinding,
    subjectCallback: FunctionWrapper,
    onSubjectClicked: ClickHandler
) : BaseViewHolder(binding.root), View.OnLayoutChangeListener, View.OnScrollChangeListener {

    /**
     * The subject callback is wrapped once more before reaching the nested adapter. The click
     * handler is passed through as is.
     */
    val subjectsAdapter: ActionSetFilter = ActionSetFilter(
        FunctionWrapper(24, subjectCallback),
        onSubjectClicked
    )
    /**
     * -1 means no selection has been scrolled to yet. The page adapter compares it on each bind to
     * decide whether to scroll.
     */
    var selectedIndex = -1

    init {
        binding.root.addOnLayoutChangeListener(this)
        binding.recyclerView.run {
            // The holder registers itself, so each scroll of the list rechecks the dividers.
            setOnScrollChangeListener(this@SubjectsPageViewHolder)
            adapter = subjectsAdapter
        }
    }

    private fun updateScrollShadows() {
        with(binding) {
            topDivider.alpha = if (recyclerView.canScrollVertically(-1)) 1f else 0f
            bottomDivider.alpha = if (recyclerView.canScrollVertically(1)) 1f else 0f
        }
    }

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        updateScrollShadows()
    }

    override fun onScrollChange(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        updateScrollShadows()
    }
}
