package app.stats

import com.cyriro.android.util.AccessibleText

/**
 * View state for the exam stats of the Stats tab, such as number of questions answered.
 */
data class StatsTabHeaderViewState(
    val backgroundColorRes: Int,
    val blobTintColorRes: Int,

    val examNameText: String,
    val examDateText: String,
    val examDateCircleVisibility: Int,
    val examDateCircleWidthRes: Int,
    val examDateTextColorRes: Int,
    val correctAnsweredCountText: AccessibleText,
    val gaugeBarPercentage: Float,
    val gaugeDotPercentage: Float,
    val gaugeBarStartColorRes: Int,
    val gaugeBarEndColorRes: Int,
    val gaugeDotColorRes: Int,
    val gaugeDotBorderColorRes: Int,

    val averageStudyScoreText: String,
    val communityScoreText: AccessibleText
)
