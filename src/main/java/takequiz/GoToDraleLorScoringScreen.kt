/*
 * A NavigationAction whose only payload is the Quiz for the DraleLor scoring screen.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

data class GoToDraleLorScoringScreen(
    val quiz: Quiz
) : NavigationAction()
