/*
 * Quiz outcome and whether the referral check was opened from it.
 */
package app.common

import com.cyriro.android.api.common.Quiz
import text.ResourceText

data class ReferralsDraleLorResults(val quiz: Quiz, val openedFromQuiz: Boolean) : ResourceText()
