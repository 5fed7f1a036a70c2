/*
 * Turns a list of StatsRow items into eight kinds of RecyclerView rows. Each row's viewType, 0
 * through 7, chooses both the view built in onCreateViewHolder and the branch that fills it in
 * onBindViewHolder. Creation inflates a layout or constructs a widget, checks that required
 * children exist, and wraps the result in a holder class tied to that type. Binding casts the item
 * and holder back to the matching classes and copies view-state fields into the views. Taps become
 * events on two PublishSubjects that callers observe, and applyItemMargins gives the first and
 * last rows doubled outer spacing.
 */
package app.stats

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.constraintlayout.widget.ConstraintLayout
import android.view.LayoutInflater
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.CollapsibleCardStateUtil
import app.coroutine.SectionBinding
import app.di4.ModuleHolder
import app.dispatch2.ActionDispatcher
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import app.model.QuizMode
import quiz.results.iconRes
import quiz.results.titleRes
import app.dispatch2.ActionDispatcher as TaggedDispatcher
import app.quiz.ChipChangeHandler as QuizScoresWidget
import dagger.hilt.android.components.ViewComponent as QuizScoresWidgetInjector
import app.study.StudyActivityView as StudyActivityWidget
import dagger.hilt.android.components.ViewComponent as StudyActivityWidgetInjector
import app.stats.subjectscores.SubjectScoresWidget
import J5.ButtonUtils
import app.ui.ImageViewUtils
import app.ui.binding.StatusCardBinding
import viewutils.ViewFinder
import com.google.android.material.card.MaterialCardView
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.widget.BarChartView
import com.cyriro.android.widget.BorderedCardView

/**
 * collapsibleCardStateUtil is used only by the Compose rows of viewType 1, where it is passed into
 * StudyProgressContent on each bind.
 */
class StatsTabAdapter(
    private val collapsibleCardStateUtil: CollapsibleCardStateUtil
) : ListAdapter<StatsRow, ViewHolderBase>(StatsRow.sharedSpec) {

    /**
     * Emits Unit each time the card in a viewType 0 row is clicked; expandedCards is the same
     * subject object, typed as a PublishSubject, so only observers subscribed at click time
     * receive the event.
     */
    private val expandedCardsSubject = ActionSubject.create<Unit>()
    val expandedCards: ActionSubject<Unit> = expandedCardsSubject
    /**
     * Emits the Quiz of a viewType 6 row when that row's card is clicked; collapsedCards exposes
     * this same subject.
     */
    private val collapsedCardsSubject = ActionSubject.create<Quiz>()
    val collapsedCards: ActionSubject<Quiz> = collapsedCardsSubject

    /**
     * The type comes from the row itself, so a row's class and its viewType must agree:
     * onBindViewHolder casts getItem to one class per type, and a mismatch throws
     * ClassCastException.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolderBase {
        // Shared params, full width and content height, are assigned to most created rows so that
        // applyItemMargins can later cast them to RecyclerView.LayoutParams and set margins.
        val layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558673, parent, false)
                // missingId always holds the id currently being looked up, so the exception below
                // names the first required child that was absent.
                var missingId = 2131362054
                val textView = ViewFinder.findChildViewById(2131362054, view) as TextView?
                if (textView != null) {
                    missingId = 2131363026
                    val cardView = ViewFinder.findChildViewById(2131363026, view) as MaterialCardView?
                    if (cardView != null) {
                        // The inflated root must be a FrameLayout; any other root type throws
                        // ClassCastException here rather than the missing-view exception.
                        val root = view as FrameLayout
                        val binding = SectionBinding(root, textView, cardView, 8)
                        // Replaces the params produced by inflation with the shared width and
                        // height params.
                        root.layoutParams = layoutParams
                        return FrameLayoutHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            1 -> {
                val composeView = ComposeView(parent.context)
                val holder = EmptyViewHolder(composeView)
                // With this strategy the composition survives detach and reattach while scrolling,
                // and it is disposed only when the lifecycle owner of the view tree is destroyed.
                composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
                holder
            }
            2 -> {
                // Built in code with no attribute set; its title is not set here but on every bind
                // from the row's view state.
                val widget = SubjectScoresWidget(parent.context, null)
                widget.layoutParams = layoutParams
                LoadingViewHolder(widget)
            }
            3 -> {
                val widget = QuizScoresWidget(parent.context, null)
                // Fills the widget's CollapsibleCardStateUtil by hand from provider14 of the
                // application component. The guard skips this in the layout editor and when
                // already done, so it runs at most once per widget. If the generated component is
                // not a ModuleHolder, the cast throws.
                if (!widget.isInEditMode && !widget.isInitialized) {
                    widget.isInitialized = true
                    widget.collapsibleCardStateUtil =
                        ((widget.generatedComponent() as QuizScoresWidgetInjector) as ModuleHolder)
                            .applicationComponent.provider14.get() as CollapsibleCardStateUtil
                }
                widget.layoutParams = layoutParams
                val holder = HeaderViewHolder(widget)
                // The title is fixed at creation because onBindViewHolder never changes it for
                // viewType 3.
                widget.setTitleText(2132018627)
                holder
            }
            4 -> {
                val widget = StudyActivityWidget(parent.context, null)
                // Same one-time injection as viewType 3, guarded by the widget's injected flag
                // instead.
                if (!widget.isInEditMode && !widget.injected) {
                    widget.injected = true
                    widget.collapsibleCardStateUtil =
                        ((widget.generatedComponent() as StudyActivityWidgetInjector) as ModuleHolder)
                            .applicationComponent.provider14.get() as CollapsibleCardStateUtil
                }
                widget.layoutParams = layoutParams
                val holder = FooterViewHolder(widget)
                widget.setTitleText(2132018637)
                holder
            }
            5 -> {
                val view = LayoutInflater.from(parent.context).inflate(2131558641, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                // The layout's root is itself the TextView. It is wrapped with ActionDispatcher(2,
                // textView), and binding later reads it back as binding.target.
                val textView = view as TextView
                val binding = ActionDispatcher(2, textView)
                PromptViewHolder(binding)
            }
            6 -> {
                // Each required child is looked up in turn, and the first null drops through to
                // the exception below. All eleven views must be present before a holder is built.
                val view = LayoutInflater.from(parent.context).inflate(2131558643, parent, false)
                var missingId = 2131361971
                val firstLabel = ViewFinder.findChildViewById(2131361971, view) as TextView?
                if (firstLabel != null) {
                    missingId = 2131362519
                    val secondLabel = ViewFinder.findChildViewById(2131362519, view) as TextView?
                    if (secondLabel != null) {
                        missingId = 2131362725
                        val thirdLabel = ViewFinder.findChildViewById(2131362725, view) as TextView?
                        if (thirdLabel != null) {
                            missingId = 2131362773
                            val firstIcon = ViewFinder.findChildViewById(2131362773, view) as ImageView?
                            if (firstIcon != null) {
                                missingId = 2131362776
                                val secondIcon = ViewFinder.findChildViewById(2131362776, view) as ImageView?
                                if (secondIcon != null) {
                                    missingId = 2131362778
                                    val thirdIcon = ViewFinder.findChildViewById(2131362778, view) as ImageView?
                                    if (thirdIcon != null) {
                                        // The root is cast before the remaining lookups. A root
                                        // that is not a BorderedCardView throws ClassCastException
                                        // instead of the missing-view exception.
                                        val card = view as BorderedCardView
                                        missingId = 2131362808
                                        val fourthIcon = ViewFinder.findChildViewById(2131362808, view) as ImageView?
                                        if (fourthIcon != null) {
                                            missingId = 2131362809
                                            val fourthLabel = ViewFinder.findChildViewById(2131362809, view) as TextView?
                                            if (fourthLabel != null) {
                                                missingId = 2131362883
                                                val fifthLabel = ViewFinder.findChildViewById(2131362883, view) as TextView?
                                                if (fifthLabel != null) {
                                                    // The card is passed twice. onBindViewHolder uses
                                                    // binding.target for the click listener and
                                                    // binding.root for resolving the score colour.
                                                    val binding = StatusCardBinding(
                                                        card, firstLabel, secondLabel, thirdLabel, firstIcon,
                                                        secondIcon, thirdIcon, card, fourthIcon, fourthLabel, fifthLabel
                                                    )
                                                    return BorderedCardHolder(binding)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }
            7 -> {
                // Same as viewType 5, except that the shared layout params are applied to the root
                // TextView.
                val view = LayoutInflater.from(parent.context).inflate(2131558642, parent, false)
                if (view == null) {
                    throw NullPointerException("rootView")
                }
                val textView = view as TextView
                val binding = TaggedDispatcher(2, textView)
                textView.layoutParams = layoutParams
                ChoiceViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid viewType for Stats Tab: $viewType")
        }
    }

    override fun onBindViewHolder(
        holder: ViewHolderBase,
        position: Int
    ) {
        // A holder created for a different type than the row now at this position fails at the
        // holder cast in its branch.
        when (val itemViewType = getItemViewType(position)) {
            0 -> {
                // Margins are applied from this position on every bind, because a recycled view
                // may have held a first or last row before.
                applyItemMargins(position, holder.itemView)
                val item = getItem(position) as UpgradeButtonRow
                holder as FrameLayoutHolder
                // setOnClickListener replaces any earlier listener, so rebinding never stacks
                // several emissions per tap.
                val onUpgradeClick = { expandedCardsSubject.onNext(Unit) }
                val binding = holder.binding
                (binding.target as MaterialCardView).setOnClickListener { onUpgradeClick() }
                (binding.target1 as TextView).text = item.text
            }
            1 -> {
                val item = getItem(position) as StudyProgressRow
                holder as EmptyViewHolder
                // Position and total count are captured at bind time and handed to the composable.
                // setContent replaces whatever the reused ComposeView showed before.
                val count = itemCount
                // This is a safe cast, so if the item view is not a ComposeView nothing is set.
                val composeView = holder.itemView as? ComposeView
                composeView?.setContent {
                    StudyProgressContent(item, position, count, collapsibleCardStateUtil)
                }
            }
            2 -> {
                applyItemMargins(position, holder.itemView)
                val item = getItem(position) as SubjectScoresRow
                val widget = (holder as LoadingViewHolder).itemView as SubjectScoresWidget
                val viewState = item.viewState
                // Title, then content, then updateContentHeight, which is called last, after both
                // are in place.
                widget.setTitleText(viewState.title)
                widget.render(viewState)
                widget.updateContentHeight()
            }
            3 -> {
                applyItemMargins(position, holder.itemView)
                val item = getItem(position) as QuizScoresRow
                val widget = (holder as HeaderViewHolder).itemView as QuizScoresWidget
                val viewState = item.viewState
                // The bar chart takes the score percentages. The four texts go in this mapping:
                // start date to startLeftDivider, end date to subtitleText, centre date to
                // titleText, description to locationText.
                val binding = widget.binding
                (binding.target as BarChartView).percentages = viewState.scorePercentages
                binding.startLeftDivider.setText(viewState.startDateText)
                binding.subtitleText.setText(viewState.endDateText)
                binding.titleText.setText(viewState.centerDateText)
                binding.locationText.setText(viewState.textDescriptionText)
                widget.updateContentHeight()
            }
            4 -> {
                applyItemMargins(position, holder.itemView)
                val item = getItem(position) as StudyActivityRow
                val widget = (holder as FooterViewHolder).itemView as StudyActivityWidget
                val viewState = item.viewState
                val binding = widget.binding
                (binding.primaryValue as TextView).setText(viewState.quizzesText)
                (binding.secondaryValue as TextView).setText(viewState.qotdText)
                (binding.tertiaryValue as TextView).setText(viewState.studyTimeText)
                (binding.container as ConstraintLayout).contentDescription = viewState.contentDescription
                widget.updateContentHeight()
            }
            5 -> {
                val item = getItem(position) as QuizHistoryDateRow
                ((holder as PromptViewHolder).binding.target as TextView).setText(item.dateText)
            }
            6 -> {
                val itemView = holder.itemView
                // This type computes its own margins instead of calling applyItemMargins. Only the
                // last row is special: its bottom margin is doubled, and the first row's top is
                // not. For example, with a vertical margin of 8px, the last row gets 8px above and
                // 16px below, and every other row gets 8px on both sides.
                val verticalMargin = itemView.context.resources.getDimensionPixelSize(2131166175)
                val horizontalMargin = itemView.context.resources.getDimensionPixelSize(2131165424)
                // This cast holds because the view was inflated with the RecyclerView as parent,
                // which produces RecyclerView.LayoutParams.
                val params = itemView.layoutParams as RecyclerView.LayoutParams
                if (position == itemCount - 1) {
                    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin * 2)
                } else {
                    params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)
                }
                // Reassigning the params is what makes the new margins take effect.
                itemView.layoutParams = params

                val item = getItem(position) as QuizHistoryQuizRow
                holder as BorderedCardHolder
                val binding = holder.binding
                (binding.target as BorderedCardView).setOnClickListener {
                    collapsedCardsSubject.onNext(item.quiz)
                }
                val quiz = item.quiz
                val drawableRes = quiz.mode.iconRes
                val modeIcon = binding.centerDivider as ImageView
                modeIcon.setImageResource(drawableRes)
                // The mode icon comes from the mode's iconRes and is tinted with the row's colour
                // resource.
                ImageViewUtils.setTint(modeIcon, item.iconTintColorRes)
                binding.locationText.setText(quiz.mode.titleRes)

                // The level-up text shows only for LEVEL_UP quizzes, even if the item carries text
                // for another mode. Each branch sets visibility explicitly because holders are
                // reused across rows.
                val levelUpText = if (quiz.mode == QuizMode.LEVEL_UP) item.levelUpText else null
                if (levelUpText != null) {
                    binding.subtitleText.visibility = View.VISIBLE
                    ButtonUtils.setAccessibleText(binding.subtitleText, levelUpText)
                } else {
                    binding.subtitleText.visibility = View.GONE
                }

                // The same rule applies to the assignment name, which shows only for ASSIGNMENT
                // quizzes.
                val assignmentNameText = if (quiz.mode == QuizMode.ASSIGNMENT) item.assignmentNameText else null
                if (assignmentNameText != null) {
                    binding.titleText.visibility = View.VISIBLE
                    ButtonUtils.setAccessibleText(binding.titleText, assignmentNameText)
                } else {
                    binding.titleText.visibility = View.GONE
                }

                // The four status icons each follow one boolean flag of the row. GONE also frees
                // their layout space.
                binding.startLeftDivider.visibility = if (item.perfectScoreIconIsVisible) View.VISIBLE else View.GONE
                (binding.startRightDivider as ImageView).visibility = if (item.isLocked) View.VISIBLE else View.GONE
                (binding.centerLeftDivider as ImageView).visibility =
                    if (item.qotdCorrectIconIsVisible) View.VISIBLE else View.GONE
                (binding.centerRightDivider as ImageView).visibility =
                    if (item.qotdIncorrectIconIsVisible) View.VISIBLE else View.GONE
                val scoreText = binding.centerRightText as TextView
                // mutate() gives this view its own drawable state, so tinting it does not recolour
                // other views built from the same background resource.
                val scoreTextBackground = scoreText.background.mutate()
                val root = binding.root as BorderedCardView
                // The colour resource is resolved by ViewFinder.getColor against the card root,
                // then applied as the tint.
                scoreTextBackground.setTint(ViewFinder.getColor(item.scoreBackgroundColorRes, root))
                scoreText.setText(item.scoreText)
                scoreText.visibility = if (item.scoreIsVisible) View.VISIBLE else View.GONE
            }
            7 -> {
                // The footer text is set on the root TextView wrapped by TaggedDispatcher.
                val item = getItem(position) as QuizHistoryFooterRow
                ((holder as ChoiceViewHolder).binding.target as TextView).setText(item.text)
            }
            else -> throw IllegalArgumentException("Invalid viewType for Stats Tab: $itemViewType")
        }
    }

    /**
     * Sets margins from a row's position: the first row's top and the last row's bottom are
     * doubled. For example, with a small margin of 8px and a horizontal margin of 16px, row 0 gets
     * (16, 16, 16, 8), the last row (16, 8, 16, 16), and others (16, 8, 16, 8). The branches are
     * checked in order, so in a one-item list position 0 takes the first branch and its bottom is
     * not doubled.
     */
    fun applyItemMargins(position: Int, view: View) {
        val verticalMarginSmall = view.context.resources.getDimensionPixelSize(2131166176)
        val horizontalMarginDefault = view.context.resources.getDimensionPixelSize(2131165424)
        // The view must already hold RecyclerView.LayoutParams, otherwise the cast throws. Types
        // 0, 2, 3 and 4 meet this through the shared params assigned at creation.
        val params = view.layoutParams as RecyclerView.LayoutParams

        when (position) {
            0 -> {
                params.setMargins(
                    horizontalMarginDefault,
                    verticalMarginSmall * 2,
                    horizontalMarginDefault,
                    verticalMarginSmall
                )
            }
            // itemCount is read at bind time, so a row that stops being last only loses its larger
            // bottom margin once it is bound again.
            itemCount - 1 -> {
                params.setMargins(
                    horizontalMarginDefault,
                    verticalMarginSmall,
                    horizontalMarginDefault,
                    verticalMarginSmall * 2
                )
            }
            else -> {
                params.setMargins(
                    horizontalMarginDefault,
                    verticalMarginSmall,
                    horizontalMarginDefault,
                    verticalMarginSmall
                )
            }
        }
        // Setting the params back applies the changed margins to the view.
        view.layoutParams = params
    }
}
