/*
 * Shows a list of settings rows in a RecyclerView, each drawn by one of five card layouts.
 * getItemViewType hands each row's viewType to onCreateViewHolder, which inflates the matching
 * layout, checks that its required children exist, and wraps them in a binding held by a typed
 * holder. onBindViewHolder then picks the branch by the row's class, requires the holder type that
 * branch expects, and fills the views. Buttons get listeners built with the adapter and a fixed
 * code, and actionChannel is the relay exposed for those actions. The four row kinds that share
 * the multi-section card each show one section and hide the other three.
 */
package app.home.model

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import android.view.LayoutInflater
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.SectionBinding
import com.google.android.material.button.MaterialButton
import com.cyriro.android.study.TagView
import com.cyriro.android.widget.BorderedCardView
import J5.ButtonUtils
import com.jakewharton.rxrelay3.PublishRelay as ActionSubject
import quiz.results.ViewClickDispatcher
import views.ViewFinder

/**
 * A ListAdapter over SettingsRow items, using SettingsRow.diffCallback to work out which rows
 * changed when a new list is submitted. A row's viewType must name the layout whose holder its
 * bind branch requires, or binding fails on a require.
 */
class SettingsTabListAdapter : ListAdapter<SettingsRow, RecyclerView.ViewHolder>(SettingsRow.diffCallback) {
    
    @JvmField val actionChannel: ActionSubject<Int> = ActionSubject.create()
    /**
     * Holds the same relay object as actionChannel, so both names reach one stream.
     */
    val actionChannelAlias = actionChannel

    /**
     * The value returned here is the viewType that onCreateViewHolder receives, and only 4 through
     * 8 are accepted there. For example, a row reporting 6 gets the multi-section card and a
     * ProgressCardHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    /**
     * The holder was created for this row's viewType, and each branch checks that pairing with
     * require. Views are recycled, so each branch sets every text, visibility and listener it uses
     * rather than relying on the holder's previous state.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder must be a LayoutViewHolder, or this cast throws
        // ClassCastException before any branch runs. The local name shadows the parameter.
        val holder = holder as LayoutViewHolder
        val item = getItem(position)

        when (item) {
            is SectionHeaderRow -> {
                // Only view type 4 yields a StatsCardHolder, so a SectionHeaderRow must report 4;
                // otherwise require throws IllegalArgumentException.
                require(holder is StatsCardHolder)
                val binding = holder.binding
                // A new listener is attached on each bind and replaces the one left on a recycled
                // view. RowClickListener takes codes 0 to 4 across the branches, and
                // ViewClickDispatcher takes 5 and 6 and also gets the item.
                val clickListener = RowClickListener(this, 0)
                (binding.labelView as TextView).text = item.title
                (binding.actionButton as MaterialButton).setOnClickListener(clickListener)
            }
            is SettingItemRow -> {
                // PrepCardHolder comes only from view type 5.
                require(holder is PrepCardHolder)
                val binding = holder.binding
                // The two buttons on this card get separate codes, 1 and 2, so a press on either
                // can be told apart.
                val primaryActionListener = RowClickListener(this, 1)
                val secondaryActionListener = RowClickListener(this, 2)

                (binding.tagView as TagView).visibility = if (item.isNewVersionAvailable) View.VISIBLE else View.GONE
                (binding.titleText as TextView).text = item.iconText
                (binding.subtitleText as TextView).text = item.name
                // The status text is set through ButtonUtils instead of a direct text assignment.
                ButtonUtils.setAccessibleText(binding.statusView as TextView, item.accessibleScoreText)
                (binding.noteText as TextView).run {
                    // The text is set even when the view is then hidden, so a recycled card never
                    // keeps an older row's note.
                    text = item.scheduledExamText
                    // Visible only when examTextVisibility is true.
                    visibility = if (item.examTextVisibility) View.VISIBLE else View.GONE
                }
                (binding.extraGroup as Group).visibility = if (!item.isNewVersionAvailable) View.GONE else View.VISIBLE
                (binding.primaryButton as Button).setOnClickListener(primaryActionListener)
                (binding.secondaryButton as Button).setOnClickListener(secondaryActionListener)
            }
            is ToggleDetailRow -> {
                // ProgressCardHolder comes only from view type 6, the card with four sections.
                // This branch and the next three each show exactly one section.
                require(holder is ProgressCardHolder)
                // All four section containers are set on each bind; skipping one could leave a
                // section visible from the row a recycled card showed before.
                val binding = holder.binding
                // Code 3 is the only listener attached in this branch, and it goes on the detail
                // section's button.
                val clickListener = RowClickListener(this, 3)
                ((binding.actionSection as ActionSectionBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.infoSection as InfoSectionBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.noteSection as NoteSectionBinding).container as ConstraintLayout).visibility = View.GONE
                // Fails with ClassCastException if the holder's binding stores something else in
                // detailSection.
                val detail = binding.detailSection as DetailRowBinding
                (detail.container as ConstraintLayout).visibility = View.VISIBLE
                (detail.titleText as TextView).text = item.renewalDateText
                (detail.subtitleText as TextView).setText(item.sourceTextRes)
                (detail.extraGroup as Group).visibility = if (item.renewalDateIsVisible) View.VISIBLE else View.GONE
                (detail.valueText as TextView).text = item.questionCountText
                (detail.valueLayout as LinearLayout).contentDescription = item.questionCountText
                (detail.noteText as TextView).run {
                    // Visible only when bundleExamsIsVisible is true; the text is still written
                    // when hidden.
                    text = item.bundleExamsText
                    // Visibility is decided from the negated flag, which amounts to visible when
                    // bundleExamsIsVisible is true.
                    visibility = if (!item.bundleExamsIsVisible) View.GONE else View.VISIBLE
                }
                (detail.actionButton as Button).setOnClickListener(clickListener)
            }
            is PremiumPrepCard -> {
                // Also requires the multi-section card, here showing only the action section.
                require(holder is ProgressCardHolder)
                // The binding holds all four sections, and each is cast to its own binding class
                // before use.
                val binding = holder.binding
                // Unlike RowClickListener, this listener also receives the bound item as well as
                // the code 5.
                val clickListener = ViewClickDispatcher(5, this, item)
                ((binding.detailSection as DetailRowBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.infoSection as InfoSectionBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.noteSection as NoteSectionBinding).container as ConstraintLayout).visibility = View.GONE
                // This is the action section of the type 6 card, not the standalone
                // ActionSectionBinding made for type 7.
                val action = binding.actionSection as ActionSectionBinding
                (action.container as ConstraintLayout).visibility = View.VISIBLE
                (action.titleView as TextView).text = item.priceText
                (action.detailView as TextView).run {
                    // The renewal text and its color are set together, so a recycled card does not
                    // keep the previous row's color.
                    text = item.renewalDateText
                    // renewalDateTextColorRes is a color resource id resolved through the view's
                    // own context, which applies that context's theme.
                    setTextColor(context.getColor(item.renewalDateTextColorRes))
                }
                (action.extraView as TextView).setText(item.sourceTextRes)
                (action.actionButton as Button).run {
                    // The listener is attached even when the button is disabled; a disabled
                    // Android view does not deliver click events.
                    setOnClickListener(clickListener)
                    // Taken straight from the row on each bind, so an enabled state left over from
                    // a recycled card is replaced.
                    isEnabled = item.editSubscriptionIsEnabled
                }
            }
            is InfoRow -> {
                // Shows only the info section of the multi-section card.
                require(holder is ProgressCardHolder)
                // No listener is attached in this branch.
                val binding = holder.binding
                ((binding.detailSection as DetailRowBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.actionSection as ActionSectionBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.noteSection as NoteSectionBinding).container as ConstraintLayout).visibility = View.GONE
                // The three texts assigned below come from the three TextViews that type 6 looked
                // up under this section's own root.
                val info = binding.infoSection as InfoSectionBinding
                (info.container as ConstraintLayout).visibility = View.VISIBLE
                (info.titleText as TextView).setText(item.titleRes)
                (info.detailText as TextView).text = item.subtitleText
                (info.extraText as TextView).text = item.detailText
            }
            is SupportCard -> {
                // Shows only the note section of the multi-section card; no listener is attached.
                require(holder is ProgressCardHolder)
                // The three other section containers are hidden before the note section is filled.
                val binding = holder.binding
                ((binding.detailSection as DetailRowBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.actionSection as ActionSectionBinding).container as ConstraintLayout).visibility = View.GONE
                ((binding.infoSection as InfoSectionBinding).container as ConstraintLayout).visibility = View.GONE
                // Everything this branch writes is inside the note section.
                val note = binding.noteSection as NoteSectionBinding
                (note.container as ConstraintLayout).visibility = View.VISIBLE
                (note.titleText as TextView).text = item.renewalDateText
                (note.extraGroup as Group).visibility = if (!item.renewalDateIsVisible) View.GONE else View.VISIBLE
                (note.bodyText as TextView).text = item.questionBankText
            }
            is IconRow -> {
                // ReviewCardHolder comes only from view type 7, whose binding puts the icon, space
                // and title in these slots.
                require(holder is ReviewCardHolder)
                // Holds the ActionSectionBinding built for type 7.
                val binding = holder.binding
                // Passes code 6 and the bound item to the dispatcher.
                val clickListener = ViewClickDispatcher(6, this, item)
                (binding.detailView as ImageView).setImageResource(item.iconRes)
                // Kept in a local so the button's description below can read the title back after
                // it is set.
                val titleView = binding.titleView as TextView
                // textRes is a string resource id; the button description copies the resolved
                // text.
                titleView.setText(item.textRes)
                (binding.extraView as Space).visibility = if (!item.spaceIsVisible) View.GONE else View.VISIBLE
                (binding.actionButton as Button).run {
                    // Must come after setText on the title, or the description would carry the
                    // title from whichever row this view showed before.
                    contentDescription = titleView.text
                    // The button carries both the description and the listener, so one element
                    // both announces and handles the press.
                    setOnClickListener(clickListener)
                }
            }
            // An equality match on the single instance, not a type check: the branch runs when the
            // row equals SpacerRow.instance.
            SpacerRow.instance -> {
                // GoalCardHolder comes only from view type 8.
                require(holder is GoalCardHolder)
                // Holds the SectionBinding built for type 8.
                val binding = holder.binding
                // Code 4 goes to the only button on this card.
                val clickListener = RowClickListener(this, 4)
                (binding.actionButton as Button).setOnClickListener(clickListener)
                (binding.actionButton as Button).run {
                    // The description is a fixed string resource looked up through the button's
                    // resources on each bind.
                    contentDescription = context.resources.getString(2132018557)
                }
            }
        }
    }

    /**
     * Each branch inflates one layout with attachToRoot false, so the parent only supplies layout
     * params and RecyclerView attaches the view. Every lookup ends in missing, so a layout lacking
     * any listed child fails here rather than later during binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view types handled are 4 through 8; any other value reaches the throwing else
        // branch.
        when (viewType) {
            // Layout for SectionHeaderRow, held by StatsCardHolder.
            4 -> {
                // The inflated root is cast to ConstraintLayout when the binding is built, so the
                // layout's root must be one.
                val item = LayoutInflater.from(parent.context).inflate(2131558653, parent, false)
                // Cast as MaterialButton because the bind branch later casts actionButton to that
                // type.
                val button = (ViewFinder.find(2131362539, item) as MaterialButton?) ?: missing(item, 2131362539)
                (ViewFinder.find(2131362731, item) as ImageView?) ?: missing(item, 2131362731)
                (ViewFinder.find(2131362932, item) as TextView?) ?: missing(item, 2131362932)
                // Lookups whose results are not kept still throw through missing when absent, so
                // those children must exist too.
                val label = (ViewFinder.find(2131362933, item) as TextView?) ?: missing(item, 2131362933)
                // Only the root, the button and the label go into the binding.
                val binding = SectionBinding(item as ConstraintLayout, button, label, 6)
                // StatsCardHolder is what the SectionHeaderRow branch requires.
                return StatsCardHolder(binding)
            }
            // Layout for SettingItemRow, held by PrepCardHolder.
            5 -> {
                // Only the views kept in locals reach the binding; the rest are just checked for
                // presence.
                val item = LayoutInflater.from(parent.context).inflate(2131558665, parent, false)
                (ViewFinder.find(2131362051, item) as BorderedCardView?) ?: missing(item, 2131362051)
                // A child of the wrong class fails the cast with ClassCastException, not with the
                // missing error.
                val firstText = (ViewFinder.find(2131362240, item) as TextView?) ?: missing(item, 2131362240)
                // Like the other lookups in this branch, it searches under the inflated card root.
                val secondText = (ViewFinder.find(2131362247, item) as TextView?) ?: missing(item, 2131362247)
                val thirdText = (ViewFinder.find(2131362250, item) as TextView?) ?: missing(item, 2131362250)
                // The card's two buttons, firstButton and secondButton, are both handed to the
                // binding.
                val firstButton = (ViewFinder.find(2131362252, item) as Button?) ?: missing(item, 2131362252)
                // Looked up as a plain View, so any view class is accepted.
                val firstLine = (ViewFinder.find(2131362253, item) as View?) ?: missing(item, 2131362253)
                (ViewFinder.find(2131362493, item) as Guideline?) ?: missing(item, 2131362493)
                (ViewFinder.find(2131362645, item) as TextView?) ?: missing(item, 2131362645)
                // A ConstraintLayout Group sets the visibility of every view it references
                // together.
                val group = (ViewFinder.find(2131362646, item) as Group?) ?: missing(item, 2131362646)
                (ViewFinder.find(2131362647, item) as ImageView?) ?: missing(item, 2131362647)
                // The TagView is kept for the binding; its visibility is set on each bind.
                val tagView = (ViewFinder.find(2131362747, item) as TagView?) ?: missing(item, 2131362747)
                (ViewFinder.find(2131362859, item) as Guideline?) ?: missing(item, 2131362859)
                // Found under the same root as the other texts in this branch.
                val fourthText = (ViewFinder.find(2131363042, item) as TextView?) ?: missing(item, 2131363042)
                // Second of the two buttons handed to the binding.
                val secondButton = (ViewFinder.find(2131363080, item) as Button?) ?: missing(item, 2131363080)
                // Also a plain View lookup.
                val secondLine = (ViewFinder.find(2131363081, item) as View?) ?: missing(item, 2131363081)
                (ViewFinder.find(2131363143, item) as TextView?) ?: missing(item, 2131363143)
                // Eleven views plus the root go into the binding.
                val binding = ExamCardBinding(item as ConstraintLayout, firstText, secondText, thirdText, firstButton, firstLine, group, tagView, fourthText, secondButton, secondLine)
                // PrepCardHolder is what the SettingItemRow branch requires.
                return PrepCardHolder(binding)
            }
            // Layout with four sections in one card, shared by ToggleDetailRow, PremiumPrepCard,
            // InfoRow and SupportCard. Each section's children are searched under that section's
            // own root, so an id that appears in several sections, such as 2131362784, resolves to
            // that section's copy.
            6 -> {
                // Each section root found below is cast to ConstraintLayout, matching the casts in
                // onBindViewHolder.
                val item = LayoutInflater.from(parent.context).inflate(2131558666, parent, false)
                (ViewFinder.find(2131362051, item) as BorderedCardView?) ?: missing(item, 2131362051)
                
                // Root of the detail section; the lookups that follow search only inside it.
                val detailView = (ViewFinder.find(2131362361, item) as View?) ?: missing(item, 2131362361)
                (ViewFinder.find(2131362373, detailView) as LinearLayout?) ?: missing(detailView, 2131362373)
                // Found under the detail root, so an id shared with other sections still picks
                // this section's child.
                val detailNote = (ViewFinder.find(2131362697, detailView) as TextView?) ?: missing(detailView, 2131362697)
                // Each detail child kept here is stored on the binding below.
                val detailTitle = (ViewFinder.find(2131362718, detailView) as TextView?) ?: missing(detailView, 2131362718)
                // The detail Group is stored as extraGroup.
                val detailGroup = (ViewFinder.find(2131362719, detailView) as Group?) ?: missing(detailView, 2131362719)
                // The detail subtitle is stored as subtitleText.
                val detailSubtitle = (ViewFinder.find(2131362720, detailView) as TextView?) ?: missing(detailView, 2131362720)
                (ViewFinder.find(2131362766, detailView) as TextView?) ?: missing(detailView, 2131362766)
                (ViewFinder.find(2131362777, detailView) as TextView?) ?: missing(detailView, 2131362777)
                (ViewFinder.find(2131362782, detailView) as TextView?) ?: missing(detailView, 2131362782)
                // Kept so bind can set its content description.
                val detailValueLayout = (ViewFinder.find(2131362783, detailView) as LinearLayout?) ?: missing(detailView, 2131362783)
                // The value TextView stored as valueText.
                val detailValue = (ViewFinder.find(2131362784, detailView) as TextView?) ?: missing(detailView, 2131362784)
                (ViewFinder.find(2131362804, detailView) as TextView?) ?: missing(detailView, 2131362804)
                (ViewFinder.find(2131362805, detailView) as LinearLayout?) ?: missing(detailView, 2131362805)
                (ViewFinder.find(2131362806, detailView) as TextView?) ?: missing(detailView, 2131362806)
                (ViewFinder.find(2131363143, detailView) as TextView?) ?: missing(detailView, 2131363143)
                // The detail button that bind gives code 3.
                val detailButton = (ViewFinder.find(2131363187, detailView) as Button?) ?: missing(detailView, 2131363187)
                // Stored on the binding as dividerView.
                val detailDivider = (ViewFinder.find(2131363188, detailView) as View?) ?: missing(detailView, 2131363188)
                // Unlike the other sections, this binding is filled property by property after an
                // empty constructor.
                val detailRowBinding = DetailRowBinding()
                // The cast throws ClassCastException unless the detail root is a ConstraintLayout.
                detailRowBinding.container = detailView as ConstraintLayout
                // Each assignment puts a found view in the field that the ToggleDetailRow branch
                // reads.
                detailRowBinding.noteText = detailNote
                // The titleText field gets the detail title view.
                detailRowBinding.titleText = detailTitle
                // The extraGroup field gets the detail Group.
                detailRowBinding.extraGroup = detailGroup
                // The subtitleText field gets the detail subtitle view.
                detailRowBinding.subtitleText = detailSubtitle
                // The valueLayout field gets the detail value layout.
                detailRowBinding.valueLayout = detailValueLayout
                // The valueText field gets the detail value view.
                detailRowBinding.valueText = detailValue
                // The actionButton field gets the detail button.
                detailRowBinding.actionButton = detailButton
                // dividerView is stored, but no bind branch reads it.
                detailRowBinding.dividerView = detailDivider
                
                (ViewFinder.find(2131362381, item) as TextView?) ?: missing(item, 2131362381)
                (ViewFinder.find(2131362493, item) as Guideline?) ?: missing(item, 2131362493)
                
                // Root of the info section used by InfoRow.
                val infoView = (ViewFinder.find(2131362696, item) as View?) ?: missing(item, 2131362696)
                (ViewFinder.find(2131362782, infoView) as TextView?) ?: missing(infoView, 2131362782)
                // The same id is also looked up under the detail, action and note roots.
                val infoFirstText = (ViewFinder.find(2131362784, infoView) as TextView?) ?: missing(infoView, 2131362784)
                (ViewFinder.find(2131362804, infoView) as TextView?) ?: missing(infoView, 2131362804)
                (ViewFinder.find(2131362806, infoView) as TextView?) ?: missing(infoView, 2131362806)
                // Searched only within the info section.
                val infoSecondText = (ViewFinder.find(2131363073, infoView) as TextView?) ?: missing(infoView, 2131363073)
                // Searched only within the info section.
                val infoThirdText = (ViewFinder.find(2131363143, infoView) as TextView?) ?: missing(infoView, 2131363143)
                // The three texts become the title, detail and extra fields that the InfoRow
                // branch fills.
                val premiumCardBinding = InfoSectionBinding(infoView as ConstraintLayout, infoFirstText, infoSecondText, infoThirdText)
                
                // Root of the action section used by PremiumPrepCard.
                val actionView = (ViewFinder.find(2131362745, item) as View?) ?: missing(item, 2131362745)
                // The button that bind enables or disables and wires to code 5.
                val actionButton = (ViewFinder.find(2131362218, actionView) as Button?) ?: missing(actionView, 2131362218)
                // Stored in the binding along with the button.
                val actionLine = (ViewFinder.find(2131362219, actionView) as View?) ?: missing(actionView, 2131362219)
                (ViewFinder.find(2131362713, actionView) as TextView?) ?: missing(actionView, 2131362713)
                (ViewFinder.find(2131362714, actionView) as LinearLayout?) ?: missing(actionView, 2131362714)
                (ViewFinder.find(2131362715, actionView) as TextView?) ?: missing(actionView, 2131362715)
                // The start, middle and end texts become the three text slots of
                // ActionSectionBinding.
                val actionStartText = (ViewFinder.find(2131362756, actionView) as TextView?) ?: missing(actionView, 2131362756)
                (ViewFinder.find(2131362757, actionView) as TextView?) ?: missing(actionView, 2131362757)
                (ViewFinder.find(2131362782, actionView) as TextView?) ?: missing(actionView, 2131362782)
                (ViewFinder.find(2131362783, actionView) as LinearLayout?) ?: missing(actionView, 2131362783)
                (ViewFinder.find(2131362784, actionView) as TextView?) ?: missing(actionView, 2131362784)
                (ViewFinder.find(2131362804, actionView) as TextView?) ?: missing(actionView, 2131362804)
                (ViewFinder.find(2131362805, actionView) as LinearLayout?) ?: missing(actionView, 2131362805)
                (ViewFinder.find(2131362806, actionView) as TextView?) ?: missing(actionView, 2131362806)
                // Searched only within the action section.
                val actionMiddleText = (ViewFinder.find(2131362833, actionView) as TextView?) ?: missing(actionView, 2131362833)
                // The last of the three text slots.
                val actionEndText = (ViewFinder.find(2131362988, actionView) as TextView?) ?: missing(actionView, 2131362988)
                (ViewFinder.find(2131363143, actionView) as TextView?) ?: missing(actionView, 2131363143)
                // Same binding class as type 7 but built from this card's action section.
                val actionRowBinding = ActionSectionBinding(actionView as ConstraintLayout, actionButton, actionLine, actionStartText, actionMiddleText, actionEndText)
                
                (ViewFinder.find(2131362859, item) as Guideline?) ?: missing(item, 2131362859)
                
                // Root of the note section used by SupportCard.
                val noteView = (ViewFinder.find(2131363076, item) as View?) ?: missing(item, 2131363076)
                (ViewFinder.find(2131362359, noteView) as TextView?) ?: missing(noteView, 2131362359)
                (ViewFinder.find(2131362782, noteView) as TextView?) ?: missing(noteView, 2131362782)
                // The same id as under the other section roots, found here within the note
                // section.
                val noteFirstText = (ViewFinder.find(2131362784, noteView) as TextView?) ?: missing(noteView, 2131362784)
                (ViewFinder.find(2131362804, noteView) as TextView?) ?: missing(noteView, 2131362804)
                (ViewFinder.find(2131362806, noteView) as TextView?) ?: missing(noteView, 2131362806)
                // Searched only within the note section.
                val noteSecondText = (ViewFinder.find(2131362833, noteView) as TextView?) ?: missing(noteView, 2131362833)
                (ViewFinder.find(2131362834, noteView) as TextView?) ?: missing(noteView, 2131362834)
                // Group whose visibility the SupportCard branch sets from renewalDateIsVisible.
                val noteGroup = (ViewFinder.find(2131362835, noteView) as Group?) ?: missing(noteView, 2131362835)
                (ViewFinder.find(2131363143, noteView) as TextView?) ?: missing(noteView, 2131363143)
                // Root, two texts and the Group are what the SupportCard branch reads.
                val noteRowBinding = NoteSectionBinding(noteView as ConstraintLayout, noteFirstText, noteSecondText, noteGroup)

                // Combines the card root with the four section bindings that bind reads as
                // detailSection, infoSection, actionSection and noteSection.
                val appDeps = PlanCardBinding(item as ConstraintLayout, detailRowBinding, premiumCardBinding, actionRowBinding, noteRowBinding)
                // All four row kinds that use this card require ProgressCardHolder.
                return ProgressCardHolder(appDeps)
            }
            // Layout for IconRow.
            7 -> {
                // Inflated with attachToRoot false like the others.
                val item = LayoutInflater.from(parent.context).inflate(2131558654, parent, false)
                // The button that IconRow gives a description and the code 6 dispatcher.
                val button = (ViewFinder.find(2131362139, item) as Button?) ?: missing(item, 2131362139)
                // Passed to the binding along with the button.
                val line = (ViewFinder.find(2131362200, item) as View?) ?: missing(item, 2131362200)
                // Looked up as an ImageView because IconRow sets its image resource.
                val icon = (ViewFinder.find(2131362413, item) as ImageView?) ?: missing(item, 2131362413)
                // Looked up as a Space because IconRow casts extraView to Space.
                val space = (ViewFinder.find(2131362990, item) as Space?) ?: missing(item, 2131362990)
                // IconRow casts the title slot to TextView.
                val title = (ViewFinder.find(2131363116, item) as TextView?) ?: missing(item, 2131363116)
                // ActionSectionBinding is reused here with icon, space and title in the slots that
                // IconRow reads as detailView, extraView and titleView.
                val binding = ActionSectionBinding(item as ConstraintLayout, button, line, icon, space, title)
                // ReviewCardHolder is what the IconRow branch requires.
                return ReviewCardHolder(binding)
            }
            // Layout for the SpacerRow.instance row.
            8 -> {
                // Inflated with attachToRoot false like the others.
                val item = LayoutInflater.from(parent.context).inflate(2131558655, parent, false)
                // The only view this card's bind branch touches.
                val button = (ViewFinder.find(2131362139, item) as Button?) ?: missing(item, 2131362139)
                // Passed to the binding along with the button.
                val line = (ViewFinder.find(2131362200, item) as View?) ?: missing(item, 2131362200)
                (ViewFinder.find(2131362413, item) as ImageView?) ?: missing(item, 2131362413)
                (ViewFinder.find(2131362827, item) as TagView?) ?: missing(item, 2131362827)
                (ViewFinder.find(2131362990, item) as Space?) ?: missing(item, 2131362990)
                (ViewFinder.find(2131363116, item) as TextView?) ?: missing(item, 2131363116)
                // Same binding class as type 4 but with a different final argument; bind reads
                // only actionButton from it.
                val binding = SectionBinding(item as ConstraintLayout, button, line, 7)
                // GoalCardHolder is what the SpacerRow.instance branch requires.
                return GoalCardHolder(binding)
            }
            else -> {
                // Reached by any view type outside 4 to 8, so every row's viewType must stay in
                // that range.
                throw IllegalArgumentException("Invalid viewType for SettingsTabListAdapter: $viewType")
            }
        }
    }

    // Fails with the resource name of a required child that the inflated layout lacks.
    private fun missing(v: View, id: Int): Nothing {
        // Returning Nothing lets calls sit after ?: while the result keeps its non-null type.
        // getResourceName throws Resources.NotFoundException itself if the id does not resolve.
        throw NullPointerException("Missing required view with ID: ".plus(v.getResources().getResourceName(id)))
    }
}
