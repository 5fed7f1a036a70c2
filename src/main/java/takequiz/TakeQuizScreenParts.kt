package takequiz

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.cyriro.android.api.common.LevelUpProgress
import com.cyriro.android.api.common.Question

/**
 * What TakeQuizViewModel.handleItem hands the screen: a navigation or a one-off effect.
 */
interface Navigation

/** Nothing to do for the current state. */
object NoNavigation : NavigationAction()

/** A tap that leads nowhere, such as submitting a question of the day. */
object NoAction : NavigationAction()

/** Back with nothing to lose (no correct answer, a question of the day, review mode) or a quit: closes the quiz screen. */
object ExitQuiz : NavigationAction()

object ShowBreakScreen : NavigationAction()

/** A mock exam whose time ran out before it was submitted. */
object ShowDraleLorComplete : NavigationAction()

/** Submitting a complete mock exam while time remains. */
object DraleLorInProgress : NavigationAction()

object DismissKeywordSheet : NavigationAction()

/** Opens the question grid sheet (the all-questions button). */
object ShowNavigationMenu : NavigationAction()

data class ShowAssignmentProgress(val score: Int, val outOf: Int) : NavigationAction()

data class TimedQuizProgress(val score: Int) : NavigationAction()

/** Opens the choose-plan sheet (the upgrade button of a locked question page). */
object RequestUpgrade : NavigationAction()

/** The tap in the state was handled; it leads to no further navigation. */
object TapEventConsumed : TakeQuizEvent()

object OpenQuestionGrid : TakeQuizEvent()

/** The upgrade button of a locked question page. */
object UpgradeTapped : TakeQuizEvent()

object ResetState : TakeQuizEvent()

object BackTapped : TakeQuizEvent()

object DismissKeywordDefinition : TakeQuizEvent()

/** A dialog button that closes the dialog and nothing else. */
object DismissDialog : TakeQuizEvent()

/** The dialog's button that goes back to the quiz. */
object ResumeQuiz : TakeQuizEvent()

/** The quit dialog's quit button: the quiz is left. */
object QuitQuizTapped : TakeQuizEvent()

data class SetShowCommunityStats(val show: Boolean) : QuizAction()

data class SetHasPremiumAccess(val hasAccess: Boolean) : QuizAction()

data class SetQotd(val qotd: Question?) : QuizAction()

data class SetLevelUpProgress(val levelUpProgress: LevelUpProgress?) : QuizAction()

/** The tapped keyword's definition; null closes the definition sheet. */
data class SetKeywordDefinitionData(val data: KeywordDefinitionData?) : QuizAction()

/** The button that leaves a finished quiz (view evaluation, back to the quiz, test or source). */
data class SubmitButtonState(
    @StringRes val titleId: Int,
    @ColorRes val backgroundColorId: Int,
    @ColorRes val textColorId: Int,
    val shouldUnderline: Boolean,
)

data class PreviousButtonState(val isEnabled: Boolean, val isQuestionOfTheDay: Boolean)

data class FlagButtonState(
    @DrawableRes val iconId: Int,
    @ColorRes val tintId: Int,
    @StringRes val descriptionId: Int,
    val isEnabled: Boolean,
)

data class ShareButtonState(val isEnabled: Boolean)

data class CommunityStatsButtonState(
    @StringRes val titleId: Int,
    val isEnabled: Boolean,
    val showCommunityStats: Boolean,
)

data class AllQuestionsButtonState(val isEnabled: Boolean)

/** Told to the screen when an answer is judged: whether it was right, and whether to celebrate it. */
data class AnswerFeedback(val isCorrect: Boolean, val celebrate: Boolean)

/** Clears a question's page (selection marks, scroll) once the question is finalized. */
data class ResetQuestion(val questionSerial: String, val animate: Boolean)
