/*
 * Holds the missed-question quiz state and maps it to what the sheet shows. The presenter seeds
 * its scan from currentState() and pushes each reduced State back through setState. loadItem
 * derives the slider range, current value, visibility and the start button's label resource from
 * one State.
 */
package quiz.missed

import kotlin.math.max
import kotlin.math.min
import app.ralrotec.MissedQuestionsQuizMapper as ConfigureMissedQuestionsQuizMapper
import quiz.missed.State as ConfigureMissedQuestionsQuizState
import app.sync.AccountManager
import app.base.BaseViewModel

class ConfigureMissedQuestionsQuizViewModel(
    val mapper: ConfigureMissedQuestionsQuizMapper,
    val datastore: AccountManager
) : BaseViewModel<ConfigureMissedQuestionsQuizState, Any, ConfigureMissedQuestionsQuizViewState>() {

    init {
        // Gives currentState() a value before the presenter's first scan.
        setState(ConfigureMissedQuestionsQuizState())
    }

    /**
     * Same mapping the presenter applies on a close-button click.
     */
    override fun handleItem(state: ConfigureMissedQuestionsQuizState) = mapper.toResult(state)

    override fun loadItem(state: ConfigureMissedQuestionsQuizState): ConfigureMissedQuestionsQuizViewState {
        // Slider top: 0 missed gives 2, 37 gives 37, 250 gives 100.
        val missedQuestionsCount = state.missedQuestionsCount
        // The slider needs at least two steps and is capped at 100 questions
        val sliderMaxValue = min(max(missedQuestionsCount.toFloat(), 2f).toInt(), 100)
        // Premium access is checked first, so its label wins even with no missed questions.
        val startQuizButtonTextRes = when {
            !state.hasPremiumAccess -> 2132017412
            missedQuestionsCount == 0 -> 2132017393
            else -> 2132017410
        }
        // With exactly one missed question, neither the slider nor the empty state shows.
        return ConfigureMissedQuestionsQuizViewState(
            missedQuestionsCount = missedQuestionsCount,
            sliderCurrentValue = state.selectedQuestionCount,
            sliderIsVisible = missedQuestionsCount > 1,
            sliderMaxValue = sliderMaxValue,
            startQuizButtonTextRes = startQuizButtonTextRes,
            emptyStateIsVisible = missedQuestionsCount == 0
        )
    }
}
