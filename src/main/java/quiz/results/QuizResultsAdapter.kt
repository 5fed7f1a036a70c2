/*
 * Adapter for a paged results screen with one page per ReviewTab value, where each page is a
 * full-size vertical RecyclerView. The four tab lists are QuestionsListAdapter instances created
 * once and reused, so rebinding a page only reattaches the same list adapter and keeps its rows.
 * submitRows pushes the four row lists from a QuizResultsViewState into those adapters, and
 * pageTitles is set from outside, so both must be refreshed with each new view state. Each list
 * adapter gets a FilterClickListener built with this adapter and a distinct index from 0 to 3.
 */
package quiz.results

import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject

internal class QuizResultsAdapter() : RecyclerView.Adapter<SimpleViewHolder>() {
    /**
     * A PublishSubject (imported as ActionSubject) only delivers values emitted after a subscriber
     * attaches, so earlier selections are not replayed; selectionState is the same object, not a
     * copy.
     */
    val selectionStore = ActionSubject.create<QuestionRowSelectionAndTab>()
    val selectionState = selectionStore

    private val allTabAdapter = QuestionsListAdapter(FilterClickListener(this, 0), null, null, null, null)
    private val correctTabAdapter = QuestionsListAdapter(FilterClickListener(this, 1), null, null, null, null)

    private val incorrectTabAdapter = QuestionsListAdapter(FilterClickListener(this, 2), null, null, null, null)
    private val flaggedTabAdapter = QuestionsListAdapter(FilterClickListener(this, 3), null, null, null, null)

    /**
     * The page count follows the ReviewTab enum, and onBindViewHolder matches pages to tabs by
     * ordinal.
     */
    override fun getItemCount(): Int = ReviewTab.values().size

    override fun onBindViewHolder(holder: SimpleViewHolder, position: Int) {
        val v = holder.itemView
        // onCreateViewHolder always builds a RecyclerView, so this require only fails if the
        // holder comes from elsewhere, and then it throws IllegalArgumentException.
        require(v is RecyclerView)
        when {
            position == ReviewTab.ALL.ordinal -> {
                // Each page view gets the id of its tab's filter button, so a page is found by the
                // same id for every bind of that position.
                v.id = R.id.btnFilterAll
                v.adapter = allTabAdapter
            }
            position == ReviewTab.FLAGGED.ordinal -> {
                v.id = R.id.btnFilterFlagged
                v.adapter = flaggedTabAdapter
            }
            position == ReviewTab.INCORRECT.ordinal -> {
                v.id = R.id.btnFilterIncorrect
                v.adapter = incorrectTabAdapter
            }
            position == ReviewTab.CORRECT.ordinal -> {
                v.id = R.id.btnFilterCorrect
                v.adapter = correctTabAdapter
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleViewHolder {
        val recylerView = RecyclerView(
            /* context = */ parent.context,
            /* attrs = */ null
        ).apply {
            // -1 is MATCH_PARENT for both width and height, so each list fills its page.
            layoutParams = RecyclerView.LayoutParams(-1, -1)
            layoutManager = LinearLayoutManager(parent.context)

        }
        return SimpleViewHolder(recylerView)
    }

    /** The tab titles, one per ReviewTab in order; the fragment sets them with each view state. */
    var pageTitles: List<CharSequence> = emptyList()

    /**
     * Returns null instead of throwing when titles are not set yet or the position is out of
     * range, for example any position while pageTitles is still the empty default.
     */
    fun getPageTitle(position: Int): CharSequence? = pageTitles.getOrNull(position)

    /** Hands each tab's rows to its list. */
    fun submitRows(viewState: QuizResultsViewState) {
        // The view state lists the tabs as all, flagged, incorrect, correct, but each list is
        // routed by name to its own tab adapter, so the order of these calls does not matter.
        allTabAdapter.submitList(viewState.questionRowsAllTab)
        correctTabAdapter.submitList(viewState.questionRowsCorrectTab)
        incorrectTabAdapter.submitList(viewState.questionRowsIncorrectTab)
        flaggedTabAdapter.submitList(viewState.questionRowsFlaggedTab)
    }
}
