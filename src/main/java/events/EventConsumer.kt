package events

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.functions.Consumer
import takequiz.DraleLorInProgress
import takequiz.ExitQuiz
import takequiz.GoToDraleLorScoringScreen
import takequiz.GoToLevelUpScoringScreen
import takequiz.GoToQuizResults
import takequiz.RequestUpgrade
import analytics.ChoosePlanSource
import com.cyriro.android.chooseplan.common.ChoosePlanParams
import takequiz.ShowNavigationMenu
import takequiz.ShowQuitQuizDialog
import takequiz.TakeQuizBinder
import quiz.results.titleRes

/**
 * Consumers of the take-quiz screen; [kind] selects it: 4 ([target] the fragment) closes the question grid sheet
 * when its submit button is tapped, any other value ([target] the binder) carries out the screen's navigation: the
 * results, mock-exam scoring and Level Up scoring screens, and the quit dialog (in the texts
 * app.dispatch3.ActionHandler gives it for the usual quiz modes), the question grid sheet, the choose-plan sheet and the
 * keyword definition's close.
 */
class EventConsumer(val kind: Int, val target: Any) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            4 -> (target as TakeQuizFragment).binding!!.motionLayout.transitionToStart()
            else -> {
                val binder = target as TakeQuizBinder
                when (value) {
                    // The grid sheet slides up over the quiz: the quiz container's end state.
                    ShowNavigationMenu -> binder.view.binding!!.motionLayout.transitionToEnd()
                    // A locked question's upgrade button opens the plans, as app.dispatch3.ActionHandler does.
                    RequestUpgrade -> binder.choosePlanSheetUtil.showChoosePlan(ChoosePlanParams(ChoosePlanSource.QUESTION_REVIEW))
                    ExitQuiz -> binder.view.findNavController().popBackStack()
                    // The keyword definition's close button: the definition is cleared, which hides it, and the close is
                    // consumed, so the next close (of the same keyword tapped again) is a new one.
                    takequiz.DismissKeywordSheet -> binder.view.viewModel.let {
                        it.setState(it.reduce(takequiz.SetKeywordDefinitionData(null), it.currentState()).copy(tapEvent = takequiz.TapEventConsumed))
                    }
                    is GoToQuizResults -> binder.view.findNavController().navigate(
                        R.id.action_takeQuizFragment_to_quizResultsFragment,
                        bundleOf("Quiz" to value.quiz, "OpenedFromQuiz" to true)
                    )
                    is GoToDraleLorScoringScreen -> binder.view.findNavController().navigate(
                        R.id.action_takeQuizFragment_to_draleLorScoringFragment,
                        bundleOf("Quiz" to value.quiz, "OpenedFromQuiz" to true)
                    )
                    is GoToLevelUpScoringScreen -> binder.view.findNavController().navigate(
                        R.id.action_takeQuizFragment_to_levelUpScoringFragment,
                        bundleOf("Quiz" to value.quiz, "OpenedFromQuiz" to true)
                    )
                    // A complete mock exam submitted with time left: submit or keep going (app.dispatch3.ActionHandler's exit warning).
                    DraleLorInProgress -> binder.simpleDialogUtil.showDialog(2132018250, binder.resources.getString(2132018248), arrayOf(
                        SimpleDialogFragment.ButtonConfig(2131362594, 2132018249, 2132083120, 2131099780),
                        SimpleDialogFragment.ButtonConfig(2131362593, 2132017294, 2132083121, 2131099782)), false)
                    is ShowQuitQuizDialog -> {
                        val resources = binder.resources
                        val answered = value.questionsAnswered
                        // Quantity strings pick the plural form from the count, so the count is passed both as the
                        // quantity and as the format argument.
                        val answeredText = resources.getQuantityString(2131886096, answered, answered)
                        val message = resources.getString(2132018375, answered, value.totalQuestions, resources.getString(value.examMode.titleRes))
                        val cancel = resources.getString(2132018380, answeredText)
                        binder.simpleDialogUtil.showDialog(
                            2132018381,
                            message,
                            arrayOf(
                                SimpleDialogFragment.ButtonConfig(2131362796, 2132018378, 2132083120, 2131099780),
                                SimpleDialogFragment.ButtonConfig(2131362797, null, 2132083121, 2131099782, cancel),
                                SimpleDialogFragment.ButtonConfig(2131362795, 2132018373, 2132083121, 2131099782),
                            ),
                            false
                        )
                    }
                }
            }
        }
    }
}
