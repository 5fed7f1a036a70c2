/*
 * Holds display values for the results stats view: gauge percentages and color resources, score,
 * time and community texts, and an Int visibility for the community score.
 */
package quiz.results

import com.cyriro.android.util.AccessibleText

data class QuizResultsStatsViewState(
    val gaugeBarPercentage: Float,
    val gaugeDotPercentage: Float,
    val gaugeBarStartColorRes: Int,
    val gaugeBarEndColorRes: Int,
    val gaugeDotColorRes: Int,
    val gaugeDotBorderColorRes: Int,

    val scoreText: String,
    val answeredCorrectlyText: AccessibleText,

    val timeLabelText: String,
    val timeText: AccessibleText,
    val statBubbleColorRes: Int,

    val communityScoreVisibility: Int,
    val communityScoreText: AccessibleText,

    val averageTimePerQuestionText: AccessibleText
)
