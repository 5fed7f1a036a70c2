/*
 * Holds one immutable snapshot of the quiz results screen: header, stats, visibility flags, string
 * resource ids, optional subject scores, a confetti flag and, for each of the four tabs, its rows
 * and count. The adapter's submitRows reads the four row lists, which are typed Any because a tab
 * mixes question, filter and empty-state rows.
 */
package quiz.results

import androidx.annotation.StringRes
import app.scores.SubjectScoresViewState

data class QuizResultsViewState(
    val headerViewState: QuizResultsHeaderViewState,
    val statsViewState: QuizResultsStatsViewState,
    val communityCardVisibility: Int,
    val retakeQuizButtonVisibility: Int,
    @StringRes val retakeQuizButtonTextRes: Int,
    val questionRowsAllTab: List<Any>,
    val questionRowsFlaggedTab: List<Any>,
    val questionRowsIncorrectTab: List<Any>,
    val questionRowsCorrectTab: List<Any>,
    val questionCountAllTab: Int,
    val questionCountFlaggedTab: Int,
    val questionCountIncorrectTab: Int,
    val questionCountCorrectTab: Int,
    val subjectScoresViewState: SubjectScoresViewState?,
    val showConfetti: Boolean,
    val referralCardVisibility : Int,
    @StringRes val referralCardTitleText: Int,
    @StringRes val referralCardBodyText: Int
)
