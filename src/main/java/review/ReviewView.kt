package review

import actions.DispatchingAction
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.graphics.Insets
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.Z1_2
import com.google.android.material.tabs.TabLayout
import com.cyriro.android.api.common.Subject
import com.cyriro.android.widget.StateSavingMotionLayout
import databinding.ReviewBinding
import databinding.TabItemBinding
import mvp.Presenter
import quiz.results.QuestionsListAdapter
import quiz.results.ReviewTab

class ReviewView : BaseBindingFragment<ActionSetMode, ReviewBinding>() {
    lateinit var presenter: ReviewPresenter
    lateinit var adapter: QuestionsListAdapter
    val tabBindings = hashMapOf<ReviewTab, TabItemBinding>()

    val eventEmitter = rc.b_2<Any>()
    val events = eventEmitter
    val textEmitter = rc.b_2<CharSequence>()
    val textEvents = textEmitter
    val actionEmitter = rc.b_2<Any>()
    val actions = actionEmitter
    val subjectEmitter = rc.b_2<Subject>()
    val subjectEvents = subjectEmitter
    val scrollEmitter = rc.b_2<ReviewTabScrollPosition>()
    val scrollPositions = jc.m(scrollEmitter, dc.b_2.a, dc.b_2.f, 0)
    val updateEmitter = rc.b_2<Any>()
    val updates = updateEmitter

    override val basePresenter: Presenter<ActionSetMode>
        get() = presenter

    override val viewModelClass: Class<ActionSetMode>
        get() = ActionSetMode::class.java

    /**
     * GridTabScrollListener holds this binding and fragment, so listeners are removed before the
     * view is released.
     */
    override fun onDestroyView() {
        binding.recyclerView.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * Bottom padding drops to 0 while paused. applyBottomPadding sets it again.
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
        if (P6.e_2.r<ImageView>(2131361995, view) != null) {
            missingId = 2131362250
            val titleText = P6.e_2.r<TextView>(2131362250, view)
            if (titleText != null) {
                missingId = 2131362382
                val headerView = P6.e_2.r<View>(2131362382, view)
                if (headerView != null) {
                    missingId = 2131362389
                    if (P6.e_2.r<TextView>(2131362389, view) != null) {
                        missingId = 2131362493
                        if (P6.e_2.r<Guideline>(2131362493, view) != null) {
                            missingId = 2131362824
                            val recyclerView = P6.e_2.r<RecyclerView>(2131362824, view)
                            if (recyclerView != null) {
                                // The root must be a StateSavingMotionLayout. Any other root class
                                // throws ClassCastException.
                                val root = view as StateSavingMotionLayout
                                missingId = 2131362859
                                if (P6.e_2.r<Guideline>(2131362859, view) != null) {
                                    missingId = 2131363086
                                    val tabLayout = P6.e_2.r<TabLayout>(2131363086, view)
                                    if (tabLayout != null) {
                                        missingId = 2131363087
                                        val tabDivider = P6.e_2.r<View>(2131363087, view)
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
        // missingId now names the first lookup that returned null.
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
        // The constraint set is adjusted only when it exists.
        root.getConstraintSet(2131362107)?.run {
            val ta = TypedValue()
            root.context.theme.resolveAttribute(2130968583, ta, false)
            // resolveAttribute is called with resolveRefs false, so data holds a resource id and
            // is read as a dimension.
            val actionBarHeight = resources.getDimensionPixelSize(ta.data)
            // Header height is the action bar height plus the top inset. For example, a 168 px bar
            // with a 72 px inset gives 240 px.
            val headerHeight = actionBarHeight + insets.top
            i(2131362382).e.d = headerHeight
            q(2131362389, insets.top)
        }
        // The title is also pushed below the top inset directly, outside the constraint set.
        binding.titleText.setPadding(0, insets.top, 0, 0)
    }

    override fun setupViews() {
        binding.run {
            // DispatchingFunction branches 0 and 1 forward row text and subjects into textEmitter
            // and subjectEmitter.
            adapter = QuestionsListAdapter(
                DispatchingAction(4, this, this@ReviewView),
                DispatchingFunction(1, textEmitter, rc.b_2::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0, 0),
                ReviewAdapterCallback(this@ReviewView, 0),
                DispatchingFunction(1, subjectEmitter, rc.b_2::class.java, "onNext", "onNext(Ljava/lang/Object;)V", 0, 1),
                ReviewAdapterCallback(this@ReviewView, 1),
            )

            val view = recyclerView
            view.itemAnimator = ReviewRowDiffCallback
            val manager = LinearLayoutManager(root.context)
            view.layoutManager = manager
            view.adapter = this@ReviewView.adapter
            view.addOnScrollListener(GridTabScrollListener(this, manager, this@ReviewView))

            // Tabs are matched to ReviewTab.entries by index. A tab without a custom view gets no
            // binding.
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
}
