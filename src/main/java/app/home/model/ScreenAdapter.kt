/*
 * Drives one RecyclerView list whose row family is fixed by the constructor mode: 0 settings
 * detail rows, 1 the question grid, any other value plan rows. The mode picks the DiffUtil
 * callback, the row class cast in getItemViewType and the branch taken when creating and binding
 * holders, so submitted items must match it or a cast throws ClassCastException. Creation inflates
 * a layout per view type and wraps its required children in a binding. Binding fills those views
 * from the row and attaches click listeners. Each listener is a ViewClickDispatcher built from an
 * integer code, this adapter and the bound row.
 */
package app.home.model

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.coroutine.SectionBinding
import app.ui.binding.AppDeps
import app.ui.tags.TagType
import cards.PlanCardBinding
import com.cyriro.android.widget.BorderedCardView
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed as LifecycleCompositionStrategy
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import kotlin.NoWhenBranchMatchedException
import J5.ButtonUtils
import loading.LoaderBinding
import chooseplan.ConstraintRowViewHolder as PlanCardHolder
import chooseplan.PremiumPlanPricePerMonthRow as PlanCardRow
import plans.PlanDiscountTag
import chooseplan.LinearRowViewHolder as PlanHeaderHolder
import chooseplan.SectionHeader as PlanHeaderRow
import chooseplan.PlanRow2 as PlanRow
import app.chooseplan.plans.PlanAdapter
import chooseplan.PlanViewHolder
import questiongrid.CellData
import questiongrid.QuestionGridItem as QuestionCellData
import questiongrid.QuestionCellHolder
import questiongrid.QuestionGridHolder
import questiongrid.StaticRowHolder
import quiz.results.ViewClickDispatcher
import rows.InfoRowBinding
import rows.InfoRowBinding as SwitchRowBinding
import styling.ViewStyler
import views.ViewFinder

/**
 * Shared list adapter: mode 0 shows settings detail rows, mode 1 the question grid,
 * any other mode the plan rows.
 */
@Suppress("UNCHECKED_CAST")
class ScreenAdapter(
    val mode: Int,
) : ListAdapter<Any, RecyclerView.ViewHolder>(
    when (mode) {
        /**
         * The callback must compare the same item class that getItemViewType casts to. Mode 0
         * reaches the settings callback through the else branch.
         */
        1 -> CellData.DIFF_CALLBACK
        2 -> PlanAdapter.DIFF_CALLBACK
        else -> SettingsRow2.diffCallback
    } as DiffUtil.ItemCallback<Any>
) {
    // Created once per adapter instance, and the actions property below points at this same
    // subject.
    val actionSubject: ActionSubject<Any> = ActionSubject.create()
    // This is the same PublishSubject object, not a read-only view, so anyone holding actions can
    // also emit on it. A PublishSubject delivers only items emitted after subscription.
    val actions: ActionSubject<Any> = actionSubject

    // The view type is read from the row itself. It must be one that onCreateViewHolder accepts
    // for the mode: 0 to 2 for settings, 0 to 3 for the grid, 0 or 1 for plans. Any other value
    // throws IllegalArgumentException at creation.
    override fun getItemViewType(position: Int): Int = when (mode) {
        0 -> (getItem(position) as SettingsRow2).viewType
        1 -> (getItem(position) as CellData).viewType
        else -> (getItem(position) as PlanRow).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // Each row subclass pairs with one holder subclass. The require checks below throw
                // IllegalArgumentException when a row's view type produced a holder of another
                // kind.
                val settingsHolder = holder as SettingsDetailHolder
                val settingsRow = getItem(position) as SettingsRow2
                if (settingsRow is SettingsActionRow) {
                    require(settingsHolder is SettingsActionHolder)
                    // Dispatcher codes differ per row kind: 2 here, 3 for info rows, 4 for switch
                    // rows, 17 for question cells and 18 for plan cards.
                    val action2 = ViewClickDispatcher(2, this, settingsRow)
                    (settingsHolder.binding.secondary as View).setOnClickListener(action2)
                    // The click target is the secondary view, while the two texts go into extra
                    // and quaternary.
                    with(settingsHolder.binding) {
                        val title = extra as TextView
                        title.setText(settingsRow.titleRes)
                        val subtitle = quaternary as TextView
                        subtitle.setText(settingsRow.subtitleRes)
                        // The description is built after both setText calls so it reads the
                        // resolved strings. For example, a title "Sync" and a subtitle "Daily"
                        // give "Sync. Daily".
                        val sb = StringBuilder()
                        sb.append(title.text)
                        sb.append(". ")
                        sb.append(subtitle.text)
                        (secondary as View).contentDescription = sb.toString()
                    }
                    // Each row kind returns after binding, so the later type checks are not
                    // reached.
                    return
                }
                if (settingsRow is SettingsInfoRow) {
                    require(settingsHolder is SettingsInfoHolder)
                    // Info rows put the listener on the whole root instead of on a child view.
                    val action4 = ViewClickDispatcher(3, this, settingsRow)
                    (settingsHolder.binding.root as View).setOnClickListener(action4)
                    with(settingsHolder.binding) {
                        // The root's content description copies the title after setText, so it
                        // holds the resolved text rather than the resource ID.
                        val title = textView as TextView
                        title.setText(settingsRow.textRes)
                        (root as View).contentDescription = title.text
                    }
                    return
                }
                // A SettingsRow2 that is neither an action, an info nor a switch row ends here
                // with NoWhenBranchMatchedException.
                if (settingsRow !is SettingsSwitchRow) {
                    throw NoWhenBranchMatchedException()
                } else {
                    // Unlike the other two kinds, switch rows get no content description here.
                    require(settingsHolder is SettingsSwitchHolder) { "Failed requirement." }
                    val action6 = ViewClickDispatcher(4, this, settingsRow)
                    with(settingsHolder.binding) {
                        (textView as TextView).setText(settingsRow.textRes)
                        (root as View).setOnClickListener(action6)
                    }
                    return
                }
            }

            1 -> {
                // Grid holders are first cast to QuestionGridHolder, and only QuestionCellData
                // rows then require a QuestionCellHolder.
                val questionHolder = holder as QuestionGridHolder
                val cellData = getItem(position) as CellData
                // Other CellData kinds are left as inflated, with no text, colors or listener set.
                if (cellData is QuestionCellData) {
                    require(questionHolder is QuestionCellHolder) { "Failed requirement." }
                    val action7 = ViewClickDispatcher(17, this, cellData)
                    with(questionHolder.binding) {
                        (quaternary as BorderedCardView).setBackgroundTint(cellData.background)
                        // Both colors come from the cell on every bind, replacing whatever a
                        // recycled holder showed before.
                        val cardView = quaternary as BorderedCardView
                        cardView.setBorderColor(cellData.foreground)
                        ButtonUtils.setAccessibleText(extra as TextView, cellData.number)
                        (tertiary as ImageView).visibility = if (cellData.isFlagged) View.VISIBLE else View.GONE
                        (secondary as ImageView).setImageResource(cellData.questionAnswered)
                        // The listener is set on the card view, not on the holder's root.
                        cardView.setOnClickListener(action7)
                    }
                }
                return
            }

            else -> {
                // Plan holders are cast to PlanViewHolder. Header rows then need a
                // PlanHeaderHolder and card rows a PlanCardHolder.
                val leaveHolder = holder as PlanViewHolder
                val planRow = getItem(position) as PlanRow
                // Header rows set only their two texts and get no listener.
                if (planRow is PlanHeaderRow) {
                    require(leaveHolder is PlanHeaderHolder)
                    (leaveHolder.binding.titleText as TextView).text = planRow.titleText
                    (leaveHolder.binding.subtitleText as TextView).text = planRow.subtitleText
                    return
                }
                // Any PlanRow other than a header or card row throws NoWhenBranchMatchedException.
                if (planRow !is PlanCardRow) {
                    throw NoWhenBranchMatchedException()
                }
                require(leaveHolder is PlanCardHolder) { "Failed requirement." }
                // The code-18 dispatcher goes on the card, and the card's content description is
                // taken ready-made from the row.
                val action11 = ViewClickDispatcher(18, this, planRow)
                with(leaveHolder.binding) {
                    (card as BorderedCardView).setOnClickListener(action11)
                    val card: View = card as BorderedCardView
                    card.contentDescription = planRow.contentDescription
                    (titleText as TextView).text = planRow.titleText
                    (subtitleText as TextView).text = planRow.pricePerMonthText
                    // Selection drives three things below: the discount tag type, the badge
                    // visibility and the card style.
                    val hasDiscount = planRow.discountIsVisible
                    val isSelected = planRow.isSelected
                    // Compose content is set only when a discount is shown. For example, a
                    // selected discounted row gets PLAN_DISCOUNT_SELECTED and an unselected one
                    // gets PLAN_DISCOUNT.
                    if (hasDiscount) {
                        val tagType = if (isSelected) {
                            TagType.PLAN_DISCOUNT_SELECTED
                        } else {
                            TagType.PLAN_DISCOUNT
                        }
                        (composeView as ComposeView).apply {
                            // With DisposeOnViewTreeLifecycleDestroyed, the composition survives
                            // the view being detached and is disposed when the view tree's
                            // lifecycle is destroyed.
                            setViewCompositionStrategy(LifecycleCompositionStrategy)
                            setContent {
                                // The composable receives both the chosen tag type and the whole
                                // row.
                                PlanDiscountTag(tagType, planRow)
                            }
                        }
                    }
                    (valueText as TextView).text = planRow.priceText
                    (badge as View).visibility =
                        if (isSelected) View.VISIBLE else View.INVISIBLE
                    // The INVISIBLE badge above still keeps its space in the layout, unlike GONE.
                    // The card style switches between the holder's selected and normal values in
                    // step with the badge.
                    ViewStyler.applyStyle(
                        card,
                        if (isSelected) {
                            leaveHolder.selected
                        } else {
                            leaveHolder.normal
                        }
                    )
                }
            }
        }
    }

    // Creation branches on mode first and then on viewType. Required children are looked up by ID
    // in a fixed order, and missingId tracks the ID whose lookup failed so that the thrown
    // NullPointerException can name it through getResourceName.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (mode == 0) {
            val inflater = LayoutInflater.from(parent.context)
            // This starts as the second lookup's ID. If the first lookup fails, the else branch
            // overwrites it, and if the second fails it is already correct. The third and fourth
            // lookups set it just before they run.
            var missingId = 2131362200
            when (viewType) {
                0 -> {
                    // The layout is inflated against parent for its layout params but not
                    // attached, because RecyclerView attaches holder views itself.
                    val view = inflater.inflate(2131558650, parent, false)
                    val firstView = ViewFinder.findChild(2131362139, view)
                    if (firstView != null) {
                        val secondView = ViewFinder.findChild(2131362200, view)
                        if (secondView != null) {
                            missingId = 2131363073
                            val subtitleView = ViewFinder.findChild(2131363073, view) as TextView?
                            if (subtitleView != null) {
                                missingId = 2131363143
                                val titleView = ViewFinder.findChild(2131363143, view) as TextView?
                                if (titleView != null) {
                                    // Four children plus the root go into the binding, and the
                                    // root must be a ConstraintLayout or the cast throws.
                                    val actionRowBinding = AppDeps(
                                        view as ConstraintLayout, firstView, secondView, subtitleView, titleView, 5
                                    )
                                    return SettingsActionHolder(actionRowBinding)
                                }
                            }
                        }
                    } else {
                        missingId = 2131362139
                    }
                    // Reached only when a lookup returned null, with missingId naming that lookup.
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                    )
                }

                // These are the same first two lookups as the action row, followed by one
                // TextView. missingId keeps its starting value when the second lookup fails.
                1 -> {
                    val view = inflater.inflate(2131558651, parent, false)
                    val firstView = ViewFinder.findChild(2131362139, view)
                    if (firstView != null) {
                        val secondView = ViewFinder.findChild(2131362200, view)
                        if (secondView != null) {
                            val textView = ViewFinder.findChild(2131363116, view) as TextView?
                            if (textView != null) {
                                val infoRowBinding = InfoRowBinding(
                                    view as ConstraintLayout, firstView, secondView, textView, 2
                                )
                                return SettingsInfoHolder(infoRowBinding)
                            }
                            // Set only after the text lookup fails, since a successful lookup has
                            // already returned.
                            missingId = 2131363116
                        }
                    } else {
                        missingId = 2131362139
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                    )
                }

                2 -> {
                    val view = inflater.inflate(2131558652, parent, false)
                    val firstView = ViewFinder.findChild(2131362139, view)
                    if (firstView != null) {
                        val secondView = ViewFinder.findChild(2131362200, view)
                        if (secondView != null) {
                            val textView = ViewFinder.findChild(2131363116, view) as TextView?
                            if (textView != null) {
                                // SwitchRowBinding is an import alias of InfoRowBinding, so switch
                                // and info holders share one binding shape and differ only by
                                // layout and holder class.
                                val switchRowBinding = SwitchRowBinding(
                                    view as ConstraintLayout, firstView, secondView, textView, 2
                                )
                                return SettingsSwitchHolder(switchRowBinding)
                            }
                            missingId = 2131363116
                        }
                    } else {
                        missingId = 2131362139
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                    )
                }

                else -> throw IllegalArgumentException("Invalid viewType for SettingsDetailAdapter: $viewType")
            }
        } else if (mode == 1) {
            val inflater2 = LayoutInflater.from(parent.context)
            when (viewType) {
                0 -> {
                    val view = inflater2.inflate(2131558626, null, false)
                    // Here missingId is updated before each lookup, so when a lookup returns null
                    // the last assigned ID is the one that failed.
                    var missingId = 2131361945
                    val iconView = ViewFinder.findChild(2131361945, view) as ImageView?
                    if (iconView != null) {
                        missingId = 2131362051
                        val cardView = ViewFinder.findChild(2131362051, view) as BorderedCardView?
                        if (cardView != null) {
                            missingId = 2131362347
                            val markerView = ViewFinder.findChild(2131362347, view) as ImageView?
                            if (markerView != null) {
                                missingId = 2131362788
                                val labelView = ViewFinder.findChild(2131362788, view) as TextView?
                                if (labelView != null) {
                                    // The root must be a FrameLayout for this cell binding.
                                    val buttonBinding = AppDeps(
                                        view as FrameLayout, iconView, cardView, markerView, labelView
                                    )
                                    return QuestionCellHolder(buttonBinding)
                                }
                            }
                        }
                    }
                    throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
                    )
                }

                1 -> {
                    // View types 1 to 3 produce a StaticRowHolder around a LinearLayout root.
                    // onBindViewHolder binds nothing into these holders.
                    val loaderBinding = LoaderBinding.inflate(inflater2, null)
                    return StaticRowHolder(loaderBinding.root as LinearLayout)
                }

                2 -> {
                    val view = inflater2.inflate(2131558458, null, false)
                    if (view == null) {
                        throw NullPointerException("rootView")
                    }
                    return StaticRowHolder(view as LinearLayout)
                }

                3 -> {
                    val view = inflater2.inflate(2131558452, null, false)
                    if (view == null) {
                        throw NullPointerException("rootView")
                    }
                    return StaticRowHolder(view as LinearLayout)
                }

                else -> throw IllegalArgumentException("Invalid viewType for Question Grid: $viewType")
            }
        } else if (viewType == 0) {
            // The plan branches test viewType alone, so they serve every mode other than 0 and 1.
            val inflater3 = LayoutInflater.from(parent.context)
            val view = inflater3.inflate(2131558640, parent, false)
            // This starts as the title's ID and is switched to the subtitle's ID only when the
            // subtitle lookup fails, so either failure is named correctly.
            var missingId = 2131363143
            val subtitleView = ViewFinder.findChild(2131363073, view) as TextView?
            if (subtitleView != null) {
                val titleView = ViewFinder.findChild(2131363143, view) as TextView?
                if (titleView != null) {
                    // The header binding's root is a LinearLayout.
                    val headerBinding = SectionBinding(view as LinearLayout, subtitleView, titleView, 5)
                    return PlanHeaderHolder(headerBinding)
                }
            } else {
                missingId = 2131363073
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
        } else if (viewType == 1) {
            val inflater4 = LayoutInflater.from(parent.context)
            val view = inflater4.inflate(2131558639, parent, false)
            // Six lookups run in order, each preceded by its missingId assignment. The first null
            // result stops the chain and falls through to the throw.
            var missingId = 2131361999
            val badgeView = ViewFinder.findChild(2131361999, view)
            if (badgeView != null) {
                missingId = 2131362051
                val cardView = ViewFinder.findChild(2131362051, view) as BorderedCardView?
                if (cardView != null) {
                    missingId = 2131362193
                    val composeView = ViewFinder.findChild(2131362193, view) as ComposeView?
                    if (composeView != null) {
                        missingId = 2131362756
                        val valueView = ViewFinder.findChild(2131362756, view) as TextView?
                        if (valueView != null) {
                            missingId = 2131362758
                            val subtitleView = ViewFinder.findChild(2131362758, view) as TextView?
                            if (subtitleView != null) {
                                missingId = 2131363143
                                val titleView = ViewFinder.findChild(2131363143, view) as TextView?
                                if (titleView != null) {
                                    // The badge, the card, the compose view and three text views
                                    // feed the binding whose fields onBindViewHolder reads.
                                    val planCardBinding = PlanCardBinding(
                                        view as ConstraintLayout, badgeView, cardView, composeView,
                                        valueView, subtitleView, titleView, 2
                                    )
                                    return PlanCardHolder(planCardBinding)
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
            )
        } else {
            // Plan rows support only view types 0 and 1.
            throw IllegalArgumentException("Invalid viewType for PlanAdapter: $viewType")
        }
    }
}
