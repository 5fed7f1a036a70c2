/*
 * Applies one take-quiz state to the screen's views each time it is invoked, either a FooterState
 * when kind is 15 or a HeaderState otherwise; a state of the other type fails its cast. The footer
 * path sets accessibility importance on the views of the fragment's current binding, then sets
 * visibility, enablement, icons, tints and descriptions on the held binding. The header path does
 * not touch its two views' visibility directly but writes it into every given constraint set, and
 * fills the toolbar and the counter text on the binding.
 */
package layout

import android.content.res.ColorStateList
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.ui.binding.QuizScreenBinding
import com.cyriro.android.R
import com.cyriro.android.takequiz.TakeQuizFragment
import takequiz.FooterState
import takequiz.HeaderState

/**
 * Draws the take-quiz header or footer on the screen's views; [kind] selects it: 15 the footer ([arg1] the fragment),
 * any other value the header ([arg1] the quiz container's constraint sets, which hold the header's visibilities).
 */
class BindingCallback(val kind: Int, val arg1: Any?, val binding: QuizScreenBinding) : (Any) -> Unit {
    /**
     * Parts of an optional state are written only when that state is present, so a view made GONE
     * keeps its last text, description and enabled flags until a later state brings them back.
     */
    override fun invoke(state: Any) {
        when (kind) {
            15 -> {
                val footer = state as FooterState
                // The fragment's binding must be set when a footer arrives, or the !! throws a
                // NullPointerException.
                val fragmentBinding = (arg1 as TakeQuizFragment).binding!!
                // The footer's buttons are hidden from accessibility together while the keyword sheet is open.
                val importance = if (footer.ignoreAccessibility) View.IMPORTANT_FOR_ACCESSIBILITY_NO else View.IMPORTANT_FOR_ACCESSIBILITY_YES
                listOf(
                    fragmentBinding.previousButton, fragmentBinding.nextButton, fragmentBinding.flagIcon,
                    fragmentBinding.shareButton, fragmentBinding.statsButton, fragmentBinding.allQuestionsButton,
                ).forEach { it.importantForAccessibility = importance }

                // INVISIBLE rather than GONE keeps the layout of the footer row unchanged between
                // questions.
                val previous = footer.previousButtonState
                // The question of the day has no previous question: the button keeps its space but is not shown.
                binding.previousButton.visibility = if (previous.isQuestionOfTheDay) View.INVISIBLE else View.VISIBLE
                binding.previousButton.isEnabled = previous.isEnabled

                val next = footer.nextButtonState
                binding.nextButton.visibility = if (next.isInvisible) View.INVISIBLE else View.VISIBLE
                binding.nextButton.isEnabled = next.isEnabled
                binding.nextButton.setImageResource(next.iconRes)
                // The tint is resolved from the colour resource against the button's own context,
                // so it follows that context's theme and mode.
                binding.nextButton.imageTintList = ContextCompat.getColorStateList(binding.nextButton.context, next.iconTintColorRes)

                val flag = footer.flagButtonState
                binding.flagIcon.setImageResource(flag.iconId)
                binding.flagIcon.imageTintList = ContextCompat.getColorStateList(binding.flagIcon.context, flag.tintId)
                // The flag's description is a string resource looked up each time, so it changes
                // with the flag's icon and tint.
                binding.flagIcon.contentDescription = binding.flagIcon.resources.getString(flag.descriptionId)
                binding.flagIcon.isEnabled = flag.isEnabled

                // The share, stats and all-questions buttons are gone without a state.
                val share = footer.shareButtonState
                binding.shareButton.visibility = if (share != null) View.VISIBLE else View.GONE
                // A missing share state also leaves the button disabled, as null == true is false.
                binding.shareButton.isEnabled = share?.isEnabled == true

                val stats = footer.statsButtonState
                binding.statsButton.visibility = if (stats != null) View.VISIBLE else View.GONE
                // Enabled, activated and description are written only for a present stats state;
                // the activated flag carries showCommunityStats.
                if (stats != null) {
                    binding.statsButton.isEnabled = stats.isEnabled
                    binding.statsButton.isActivated = stats.showCommunityStats
                    binding.statsButton.contentDescription = binding.statsButton.resources.getString(stats.titleId)
                }

                val allQuestions = footer.allQuestionsButtonState
                binding.allQuestionsButton.visibility = if (allQuestions != null) View.VISIBLE else View.GONE
                binding.allQuestionsButton.isEnabled = allQuestions?.isEnabled == true
            }
            else -> {
                val header = state as HeaderState
                @Suppress("UNCHECKED_CAST")
                val constraintSets = arg1 as List<ConstraintSet?>
                val toolbarState = header.reviewModeToolbarState
                // Every set gets the same two visibilities, so whichever set is applied later
                // shows the header alike.
                for (constraintSet in constraintSets) {
                    // pageIndicatorVisibility is passed as it stands, so it must be one of View's
                    // visibility constants.
                    constraintSet?.setVisibility(R.id.id_0522, header.pageIndicatorVisibility)
                    constraintSet?.setVisibility(R.id.id_0428, if (toolbarState != null) View.VISIBLE else View.GONE)
                }
                if (toolbarState != null) {
                    binding.toolbar.title = toolbarState.titleText
                    binding.toolbar.subtitle = toolbarState.questionNumberText.text
                }
                // The counter shows the timer of timed quizzes and mock exams, in the timer's colour.
                val timer = header.timerState
                binding.counterText.visibility = if (timer != null) View.VISIBLE else View.GONE
                if (timer != null) {
                    // The colour is resolved once and used both for the text and for the tint of
                    // the start icon.
                    val color = ContextCompat.getColor(binding.counterText.context, timer.textColor)
                    binding.counterText.text = timer.text
                    binding.counterText.setTextColor(color)
                    // Only the start drawable is set; the zeros leave top, end and bottom without
                    // a drawable.
                    binding.counterText.setCompoundDrawablesRelativeWithIntrinsicBounds(timer.iconRes, 0, 0, 0)
                    binding.counterText.compoundDrawableTintList = ColorStateList.valueOf(color)
                }
            }
        }
    }
}
