/*
 * Quiz outcome and whether this referral came from the quiz.
 */
package app.common

import com.cyriro.android.api.common.Quiz
import text.ResourceText

data class ReferralsQuizResults(val quiz: Quiz, val openedFromQuiz: Boolean) : ResourceText()
