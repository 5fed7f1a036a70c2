/*
 * A UiAction carrying a quiz list, compared by value as a data class.
 */
package app.home

import com.cyriro.android.api.common.Quiz

data class SetQuizzes(val quizzes: List<Quiz>) : UiAction()
