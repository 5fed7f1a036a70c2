package app.stats.subjectscores

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CollapsibleCardStateUtil
import app.di4.ModuleHolder
import app.scores.SubjectScoresViewState
import app.studyview.CollapsibleCardView
import com.cyriro.android.R
import dagger.hilt.android.internal.managers.ViewComponentManager as HiltComponentManager
import dagger.hilt.internal.GeneratedComponentManager as GeneratedComponentOwner

/**
 * Collapsible card with one row per subject: its name and correct answers out of its questions
 * (stats tab row type 2; the mock exam results use it as DraleLorSubjectScoresWidget). It takes
 * its CollapsibleCardStateUtil from its own component when it is built.
 */
open class SubjectScoresWidget(context: Context, attrs: AttributeSet?) :
    CollapsibleCardView(context, attrs), GeneratedComponentOwner<Any> {

    var componentManager: HiltComponentManager? = null
    var injected = false
    private lateinit var rows: LinearLayout

    init {
        // Layout previews run in edit mode, where no component exists.
        if (!isInEditMode) {
            injectDependencies()
        }
    }

    override val key: String
        get() = "SubjectScores"

    override val iconResId: Int
        get() = R.drawable.ic_subject_scores

    override fun generatedComponent(): Any {
        if (componentManager == null) {
            componentManager = HiltComponentManager(this, false)
        }
        return componentManager!!.generatedComponent()
    }

    open fun injectDependencies() {
        if (!injected) {
            injected = true
            collapsibleCardStateUtil = (generatedComponent() as ModuleHolder).applicationComponent
                .provider14.get() as CollapsibleCardStateUtil
        }
    }

    override fun createContentView(container: ConstraintLayout): View {
        rows = LinearLayout(context)
        rows.orientation = LinearLayout.VERTICAL
        val padding = resources.getDimensionPixelSize(R.dimen.cardview_compat_card_corner_radius) * 2
        rows.setPadding(padding, 0, padding, padding)
        return rows
    }

    /** One row per subject, e.g. "Airway" and "7/10". */
    fun render(viewState: SubjectScoresViewState) {
        rows.removeAllViews()
        for (score in viewState.subjectScores) {
            val row = LinearLayout(context)
            row.orientation = LinearLayout.HORIZONTAL
            val name = TextView(context)
            name.text = score.subjectName
            row.addView(name, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            val count = TextView(context)
            count.text = resources.getString(R.string.subject_score_count, score.correctCount, score.totalCount)
            row.addView(count, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            rows.addView(row)
        }
    }
}
