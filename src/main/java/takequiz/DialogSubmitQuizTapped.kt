/*
 * A TakeQuizEvent that carries one Quiz and is compared by value.
 */
package takequiz

import com.cyriro.android.api.common.Quiz

internal data class DialogSubmitQuizTapped(val quiz: Quiz) : TakeQuizEvent()
