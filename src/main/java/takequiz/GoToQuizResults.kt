/*
 * Navigation action that carries a Quiz and compares by value as a data class.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

internal data class GoToQuizResults(val quiz: Quiz) : NavigationAction()
