/*
 * Decides whether a referral message may be shown for a quiz result or the home state, and records
 * when it was shown. shouldShowReferral reads lastSeen and visibleStartingAt from the user's
 * message config. updateReferralMessage writes those same fields back through AccountManager. A
 * shown message can therefore suppress itself for the rest of that day on the next check.
 */
package app.common

import com.google.android.gms.internal.measurement.v1_2
import com.cyriro.android.api.common.MessageConfig
import com.cyriro.android.api.common.MessageConfigOptions
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ReferralMessageConfig
import dates.DateUtils
import app.sync.AccountManager
import text.ResourceText

class ReferralMessageManager(
    val datastore: AccountManager,
    val currentDateTimeWrapper: CurrentDateTimeWrapper
) {

    fun shouldShowReferral(k: ResourceText): Boolean {
        // Returns early only when the store is unavailable and there is also no referral info;
        // either one alone lets the check continue.
        if (!datastore.isAvailable() && datastore.referralInfo == null) return false

        val now = currentDateTimeWrapper.currentDate()

        var result = false

        if (k is ReferralsQuizResults) {
            val lastSeenMessageConfig = datastore.userExamMetadata?.messageConfig?.referral?.quizResults
            val lastSeenDate = lastSeenMessageConfig?.lastSeen?.utcTime?.toLocalDate()

            // Opening from a quiz counts one extra saved question, so 19 saved plus opened from
            // the quiz reaches the threshold of 20.
            val savedQuestions = if (k.openedFromQuiz) datastore.savedQuestions.size + 1 else datastore.savedQuestions.size
            val isReady = k.openedFromQuiz && k.quiz.incorrectCount == 0 && savedQuestions >= 20

            val hasBeenSeenToday = lastSeenDate != null && DateUtils.isSameDay(lastSeenDate, now)

            result = if (hasBeenSeenToday || !isReady) {
                false
            } else {
                true
            }
        } else if (k is ReferralsDraleLorResults) {
            // Reads the same quizResults slot as the quiz case, so seeing either message today
            // blocks both.
            val lastSeenMessageConfig = datastore.userExamMetadata?.messageConfig?.referral?.quizResults
            val lastSeenDate = lastSeenMessageConfig?.lastSeen?.utcTime?.toLocalDate()

            val correct = k.quiz.correctCount
            val totalQuestions = correct + k.quiz.incorrectCount
            // Example: 8 correct and 2 incorrect give 0.8, which qualifies. With no answers the
            // division gives NaN, which fails the comparison.
            val score = correct / totalQuestions.toFloat()
            val isReady = k.openedFromQuiz && score >= 0.8f

            val hasBeenSeenToday = lastSeenDate != null && DateUtils.isSameDay(lastSeenDate, now)

            result = if (hasBeenSeenToday || !isReady) {
                false
            } else {
                true
            }
        } else if (k == HomeState) {
            val messageConfig = datastore.userExamMetadata?.messageConfig?.referral?.tenDayStreak
            val visibleDate = datastore.userExamMetadata?.scheduledExamDate?.utcTime?.toLocalDate()
            val startingAt = messageConfig?.visibleStartingAt?.utcTime?.toLocalDate()
            val lastSeenDate = messageConfig?.lastSeen?.utcTime?.toLocalDate()

            // The home referral needs the value from v1_2.n to be at least 10. Example: startingAt
            // yesterday and lastSeen today yields false.
            if (v1_2.n(datastore.savedQuestions, now) >= 10) {
                // a start date other than today hides the referral once it has been seen
                result = if (startingAt == null || startingAt == now || lastSeenDate == null || !DateUtils.isSameDay(lastSeenDate, now)) {
                    // hidden on the day before the scheduled exam
                    visibleDate != now.plusDays(1)
                } else {
                    false
                }
            } else {
                result = false
            }
        } else {
            // Any other ResourceText throws instead of returning false.
            throw NoWhenBranchMatchedException()
        }

        return result
    }

    fun updateReferralMessage(k: ResourceText, once: Boolean) {
        val userExamMetadata = datastore.userExamMetadata ?: return
        val messageConfig = userExamMetadata.messageConfig

        // Both quiz result kinds store into quizResults, the home state into tenDayStreak, and
        // anything else throws.
        val isQuizResult = k is ReferralsQuizResults || k is ReferralsDraleLorResults
        val isHomeScreen = when {
            isQuizResult -> false
            k == HomeState -> true
            else -> throw NoWhenBranchMatchedException()
        }

        val referralConfig = if (isHomeScreen) {
            messageConfig?.referral?.tenDayStreak
        } else {
            messageConfig?.referral?.quizResults
        }

        // With once set, the start date is reset to now; otherwise the stored start is kept.
        // lastSeen is always moved to now.
        val visibleStartingAt = if (once) ParseDate(currentDateTimeWrapper.currentDateTime()) else referralConfig?.visibleStartingAt
        val lastSeen = ParseDate(currentDateTimeWrapper.currentDateTime())

        val messageConfigOptions = MessageConfigOptions(visibleStartingAt, lastSeen)

        // copy keeps the other referral slot intact; a missing config or referral is built fresh
        // holding only this slot.
        val updatedMessageConfig = if (isHomeScreen) {
            if (messageConfig != null) {
                val referralMessageConfig = messageConfig.referral
                val updatedReferralMessageConfig =
                        referralMessageConfig?.copy(tenDayStreak = messageConfigOptions) ?:
                        ReferralMessageConfig(tenDayStreak = messageConfigOptions)
                messageConfig.copy(referral = updatedReferralMessageConfig)
            } else {
                MessageConfig(referral = ReferralMessageConfig(tenDayStreak = messageConfigOptions))
            }
        } else {
            if (messageConfig != null) {
                val referralMessageConfig = messageConfig.referral
                val updatedReferralMessageConfig =
                        referralMessageConfig?.copy(quizResults = messageConfigOptions)
                                ?: ReferralMessageConfig(quizResults = messageConfigOptions)
                messageConfig.copy(referral = updatedReferralMessageConfig)
            } else {
                MessageConfig(referral = ReferralMessageConfig(quizResults = messageConfigOptions))
            }
        }

        // Saves only when the rebuilt config differs by equals; the empty handlers ignore both
        // completion and errors.
        if (messageConfig != updatedMessageConfig) {
            datastore.updateExamMetadata(updatedMessageConfig).subscribe({}, {})
        }
    }
}
