package app.home.model

import android.view.View
import androidx.viewbinding.ViewBinding

// The views of the settings tab's rows that SettingsTabListAdapter binds; each row layout's
// required children are looked up in onCreateViewHolder.

/** The exam card (view type 5). */
class ExamCardBinding(
    val rootView: View,
    val titleText: View,
    val subtitleText: View,
    val statusView: View,
    val primaryButton: View,
    val primaryDivider: View,
    val extraGroup: View,
    val tagView: View,
    val noteText: View,
    val secondaryButton: View,
    val secondaryDivider: View,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** A plan card (view type 6): four sections, of which a row shows one. */
class PlanCardBinding(
    val rootView: View,
    val detailSection: DetailRowBinding,
    val infoSection: InfoSectionBinding,
    val actionSection: ActionSectionBinding,
    val noteSection: NoteSectionBinding,
) : ViewBinding {
    override fun getRoot(): View = rootView
}

/** The detail section of a plan card, filled in after the lookups. */
class DetailRowBinding {
    lateinit var container: View
    lateinit var noteText: View
    lateinit var titleText: View
    lateinit var extraGroup: View
    lateinit var subtitleText: View
    lateinit var valueLayout: View
    lateinit var valueText: View
    lateinit var actionButton: View
    lateinit var dividerView: View
}

/** The info section of a plan card. */
class InfoSectionBinding(val container: View, val titleText: View, val detailText: View, val extraText: View)

/** A row with a button and three views: a plan card's action section, or an icon row (view type 7). */
class ActionSectionBinding(
    val container: View,
    val actionButton: View,
    val divider: View,
    val detailView: View,
    val extraView: View,
    val titleView: View,
) : ViewBinding {
    override fun getRoot(): View = container
}

/** The note section of a plan card. */
class NoteSectionBinding(val container: View, val titleText: View, val bodyText: View, val extraGroup: View)
