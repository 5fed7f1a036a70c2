/*
 * A NavigationAction whose only payload is the Quiz for the level-up scoring screen.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

data class GoToLevelUpScoringScreen(
    val quiz: Quiz
): NavigationAction()
