/*
 * Shows a tabbed review list: it inflates the layout, wires a question list adapter and per-tab
 * count labels, and exposes user input and scroll positions as RxJava streams. onCreateViewBinding
 * builds the binding and setupViews creates the adapter, layout manager, scroll listener and tab
 * bindings. render must run after setupViews because it reads adapter and tabBindings. Inset and
 * padding hooks adjust the header and root padding, and scrollTo restores a saved row.
 */
package review

import actions.DispatchingAction
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.tabs.TabLayout
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.StateSavingMotionLayout
import app.ui.binding.TabbedListBinding as ReviewBinding
import app.ui.binding.SimpleTextBinding as TabItemBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import views.ViewLookup
import mvp.Presenter
import quiz.results.QuizQuestionRowGroups
import quiz.results.QuestionsListAdapter
import quiz.results.ReviewTab

/**
 * presenter must be assigned before basePresenter is read, and adapter exists only once setupViews
 * has run.
 */
class ReviewView : BaseBindingFragment<ReviewViewModel, ReviewBinding>() {
    lateinit var presenter: ReviewPresenter
    lateinit var adapter: QuestionsListAdapter
    /**
     * Filled in setupViews with only those tabs whose custom view exists; render updates counts
     * for just these.
     */
    val tabBindings = hashMapOf<ReviewTab, TabItemBinding>()

    /**
     * Each emitter is also exposed under a second name that refers to the same subject, so
     * subscribers of either name see every emission.
     */
    val eventEmitter = PublishSubject.create<Any>()
    val events = eventEmitter
    val textEmitter = PublishSubject.create<CharSequence>()
    val textEvents = textEmitter
    val actionEmitter = PublishSubject.create<Any>()
    val actions = actionEmitter
    val subjectEmitter = PublishSubject.create<Subject>()
    val subjectEvents = subjectEmitter
    val scrollEmitter = PublishSubject.create<ReviewTabScrollPosition>()
    /**
     * Consecutive values equal to the previous one are dropped, so repeated scroll callbacks at
     * the same row emit only once.
     */
    val scrollPositions: Observable<ReviewTabScrollPosition> = scrollEmitter.distinctUntilChanged()
    val updateEmitter = PublishSubject.create<Any>()
    val updates = updateEmitter

    override val basePresenter: Presenter<ReviewViewModel>
        get() = presenter

    override val viewModelClass: Class<ReviewViewModel>
        get() = ReviewViewModel::class.java

    /**
     * Scroll listeners are removed first so GridTabScrollListener, which holds the binding and
     * this fragment, stops reporting once the view is gone.
     */
    override fun onDestroyView() {
        binding.recyclerView.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * Drops the bottom padding set by applyBottomPadding until that method is called again.
     */
    override fun onPause() {
        binding.run {
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, 0)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        Z1_2.z(this)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?): ReviewBinding {
        val view = inflater.inflate(2131558497, container, false)
        // Required children are checked in order; the first missing one is reported by its id.
        var missingId = 2131361995
        // Some children are only checked for presence and are not kept in the binding.
        if ((ViewLookup.findChildView(2131361995, view) as ImageView?) != null) {
            missingId = 2131362250
            val titleText = (ViewLookup.findChildView(2131362250, view) as TextView?)
            if (titleText != null) {
                missingId = 2131362382
                val headerView = (ViewLookup.findChildView(2131362382, view) as View?)
                if (headerView != null) {
                    missingId = 2131362389
                    if ((ViewLookup.findChildView(2131362389, view) as TextView?) != null) {
                        missingId = 2131362493
                        if ((ViewLookup.findChildView(2131362493, view) as Guideline?) != null) {
                            missingId = 2131362824
                            val recyclerView = (ViewLookup.findChildView(2131362824, view) as RecyclerView?)
                            if (recyclerView != null) {
                                // The root is cast only after the recycler view is found, so a
                                // root of another type throws ClassCastException instead of the
                                // missing-view error.
                                val root = view as StateSavingMotionLayout
                                missingId = 2131362859
                                if ((ViewLookup.findChildView(2131362859, view) as Guideline?) != null) {
                                    missingId = 2131363086
                                    val tabLayout = (ViewLookup.findChildView(2131363086, view) as TabLayout?)
                                    if (tabLayout != null) {
                                        missingId = 2131363087
                                        val tabDivider = (ViewLookup.findChildView(2131363087, view) as View?)
                                        if (tabDivider != null) {
                                            return ReviewBinding(root, titleText, headerView, recyclerView, tabLayout, tabDivider)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when the tab layout is absent, missingId still holds the tab layout's id
        // and the message names that resource.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun applyBottomPadding(bottom: Int) {
        binding.run {
            root.setPadding(root.paddingLeft, root.paddingTop, root.paddingRight, bottom)
        }
    }

    override fun applyWindowInsets(insets: Insets) {
        val root = binding.root
        // Runs only when this constraint set exists. The header height is the resolved attribute's
        // dimension plus the top inset; for example, 168 px and a 72 px inset give 240 px.
        root.getConstraintSet(2131362107)?.run {
            val ta = TypedValue()
            // With resolveRefs false, ta.data holds the referenced resource id, which is then read
            // as a dimension in pixels.
            root.context.theme.resolveAttribute(2130968583, ta, false)
            val actionBarHeight = resources.getDimensionPixelSize(ta.data)
            val headerHeight = actionBarHeight + insets.top
            getConstraint(2131362382).layout.mHeight = headerHeight
            setMargin(2131362389, ConstraintSet.TOP, insets.top)
        }
        // The title is also pushed below the top inset directly, outside the constraint set; it
        // keeps its side padding.
        binding.titleView.run { setPadding(paddingLeft, insets.top, paddingRight, 0) }
    }

    override fun setupViews() {
        binding.run {
            // The adapter receives a DispatchingAction with id 4, the onNext of the text and
            // subject emitters, and two ReviewAdapterCallback instances told apart by 0 and 1.
            adapter = QuestionsListAdapter(
                DispatchingAction(4, this, this@ReviewView),
                textEmitter::onNext,
                ReviewAdapterCallback(this@ReviewView, 0),
                subjectEmitter::onNext,
                ReviewAdapterCallback(this@ReviewView, 1),
            )

            val view = recyclerView
            view.itemAnimator = ReviewRowDiffCallback()
            val manager = LinearLayoutManager(root.context)
            view.layoutManager = manager
            view.adapter = this@ReviewView.adapter
            view.addOnScrollListener(GridTabScrollListener(this, manager, this@ReviewView))

            // Tabs are matched to ReviewTab entries by index; a tab without a custom view gets no
            // title and no binding.
            ReviewTab.entries.forEachIndexed { index, tab ->
                val customView = tabLayout.getTabAt(index)?.customView
                if (customView != null) {
                    val tabBinding = TabItemBinding.bind(customView)
                    tabBinding.titleText.setText(tab.titleRes)
                    tabBindings[tab] = tabBinding
                }
            }
        }
    }

    /** Shows the exam's name, each tab's question count and the rows of the selected tab. */
    internal fun render(viewState: ReviewTabViewState) {
        binding.titleView.text = viewState.examNameText
        val groups = viewState.questionRowGroups
        // Each tab's count is the size of its own group, whichever tab is selected.
        tabBindings.forEach { (tab, tabBinding) ->
            val rows = when (tab) {
                ReviewTab.ALL -> groups.all
                ReviewTab.FLAGGED -> groups.flagged
                ReviewTab.INCORRECT -> groups.incorrect
                ReviewTab.CORRECT -> groups.correct
            }
            tabBinding.bodyText.text = rows.size.toString()
        }
        val selectedTab = binding.tabLayout.getTabAt(viewState.selectedTab.ordinal)
        // Selecting only a tab that is not yet selected avoids firing selection again for the tab
        // already shown.
        if (selectedTab != null && !selectedTab.isSelected) {
            selectedTab.select()
        }
        adapter.submitList(viewState.selectedTabRows)
    }

    /** Scrolls the list to the row the selected tab was left at. */
    fun scrollTo(position: Int) {
        (binding.recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(maxOf(position, 0), 0)
    }
}

/** Title of each review tab. */
val ReviewTab.titleRes: Int
    get() = when (this) {
        // The when covers every ReviewTab with no else branch, so a new entry will not compile
        // until it is given a title.
        ReviewTab.ALL -> R.string.review_tab_all
        ReviewTab.FLAGGED -> R.string.review_tab_flagged
        ReviewTab.INCORRECT -> R.string.review_tab_incorrect
        ReviewTab.CORRECT -> R.string.review_tab_correct
    }
