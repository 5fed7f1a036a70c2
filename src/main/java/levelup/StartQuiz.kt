/*
 * Action that holds the parameters for starting a quiz from the config sheet.
 */
package levelup

import com.cyriro.android.takequiz.TakeQuizParams

internal data class StartQuiz(val params: TakeQuizParams) : LevelUpAction()
