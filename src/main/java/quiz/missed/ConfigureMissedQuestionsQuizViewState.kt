/*
 * Display values loadItem derives from the quiz state for the slider, value text and button.
 */
package quiz.missed

data class ConfigureMissedQuestionsQuizViewState(
    val missedQuestionsCount: Int,
    val sliderCurrentValue: Int,
    val sliderIsVisible: Boolean,
    val sliderMaxValue: Int,
    val startQuizButtonTextRes: Int,
    val emptyStateIsVisible: Boolean
)
