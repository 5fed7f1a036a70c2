/*
 * Hosts the Stats tab: a header with a gauge and score texts above a list of rows, driven by the
 * injected presenter. render copies each view state into the header views and hands the rows to
 * the injected adapter. bindViews registers this fragment's card keys with the collapsible-card
 * utility and emits each key's saved expansion state on the subject exposed as expansionSubject.
 * onDestroyView removes that registration again. Insets shift the expanded motion-scene state and
 * the percent text below the top inset.
 */
package app.stats

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.Insets
import presenter.Presenter
import androidx.recyclerview.widget.LinearLayoutManager
import app.common.CollapsibleCardOwner
import app.common.CollapsibleCardStateUtil
import app.ui.binding.GaugeStatsBinding
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import javax.inject.Inject

class StatsTabFragment :
    BaseMvpFragment<StatsTabView, GaugeStatsBinding>(), CollapsibleCardOwner {
    @Inject
    lateinit var adapter: StatsTabAdapter
    @Inject
    lateinit var collapsibleCardStateUtil: CollapsibleCardStateUtil
    @Inject
    lateinit var presenter: StatsPresenter

    /**
     * A behavior subject keeps its last value, so a subscriber that arrives after bindViews still
     * receives the stored expansion state.
     */
    private val expansionRelay = BehaviorSubject.create<Boolean>()
    override val expansionSubject: Subject<Boolean> = expansionRelay

    override fun applyInsets(insets: Insets) {
        binding.rootView.apply {
            getConstraintSet(R.id.gauge_stats_motion_scene_state_expanded)?.apply {
                // Reads the actionBarSize theme attribute without resolving references and passes
                // its data to getDimensionPixelSize. For example, a 168px bar plus a 72px top
                // inset gives an expanded height of 240px.
                val collapsedHeight = with(
                    TypedValue().apply {
                        requireContext().theme.resolveAttribute(
                            R.attr.actionBarSize,
                            this,
                            false
                        )
                    }
                ) {
                    this@StatsTabFragment.resources.getDimensionPixelSize(data)
                }

                // Action bar size plus the top inset
                this.getConstraint(R.id.gauge_percent_text).layout.mHeight = collapsedHeight +
                        insets.top

                this.setMargin(R.id.stats_tab_percent_text, ConstraintSet.TOP, insets.top)
            }

        }
        // percentText is nullable in the binding, so the padding only applies to layouts that
        // contain it.
        binding.percentText?.setPadding(0, insets.top, 0, 0)
    }

    override fun onDestroyView() {
        // Removing the entry before calling super stops the utility from keeping this fragment as
        // a key after its view is gone.
        collapsibleCardStateUtil.cardKeysByOwner.remove(this)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Z1_2.z(this)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GaugeStatsBinding {
        return GaugeStatsBinding.inflate(inflater, container, false)
    }

    override val controller: Presenter<StatsTabView>
        get() = presenter

    override val viewModelClass: Class<StatsTabView>
        get() = StatsTabView::class.java

    override fun bindViews() {
        val recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        // With a single key, the relay gets one value per bind, and a key that was never saved
        // reads as collapsed (false).
        val cardIds: List<String> = listOf("StudyActivity")
        collapsibleCardStateUtil.cardKeysByOwner[this] = cardIds
        cardIds.forEach { cardId ->
            val isExpanded: Boolean =
                collapsibleCardStateUtil.prefs.getBoolean(cardId, false)
            expansionRelay.onNext(isExpanded)
        }
    }

    /** Shows the header's exam, readiness gauge and scores, and the rows below it. */
    fun render(viewState: StatsTabViewState) {
        val header = viewState.headerViewState
        binding.titleText.text = header.examNameText
        binding.subtitleText?.text = header.examDateText
        binding.percentText?.text = header.correctAnsweredCountText.text
        binding.percentText?.contentDescription = header.correctAnsweredCountText.contentDescription
        binding.statusText.text = header.averageStudyScoreText
        binding.sectionText?.text = header.communityScoreText.text
        binding.gaugeView.animateProgress(header.gaugeBarStartColorRes, header.gaugeBarPercentage, header.gaugeBarEndColorRes)
        binding.gaugeView.setDotPercentage(header.gaugeDotPercentage)
        adapter.submitList(viewState.rows)
    }
}

