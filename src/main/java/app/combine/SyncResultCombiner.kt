package app.combine

import app.sync.AccountManager
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.UserData
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Puts the synced user data and questions of the day of exam [key] into the account store, then writes them to
 * its files (user, subscriptions and referral info under fixed names, the rest per exam). The server's user
 * carries no session token: the signed-in one's is kept.
 */
class SyncResultCombiner(val kind: Int, val repository: AccountManager, val key: CompositeKey) : BiFunction<UserData, List<Question>, Unit> {
    override fun apply(data: UserData, qotd: List<Question>) {
        with(repository) {
            val user = data.user.copy(sessionToken = data.user.sessionToken ?: currentUser?.sessionToken)
            currentUser = user
            userExamMetadata = data.userExamMetadata
            updateSubscriptions(data.subscriptions)
            savedQuestions = data.quizzes
            qotdQuestions = qotd
            referralInfo = data.referralInfo
            data.referralInfo?.let { referralInfoRelay.onNext(it) }
            subjectsWithLevels = data.subjectsWithLevels
            questionMetrics = data.questionMetrics.associateBy { it.questionSerial }
            metricsRelay.onNext(questionMetrics)
            assignmentsRelay.onNext(data.assignments)
            data.userFlags?.let { flagsRelay.onNext(it) }

            fileStorage.writeToStorage(user, "User")
            fileStorage.writeArrayToStorage("Subscriptions", data.subscriptions.toTypedArray())
            fileStorage.writeToStorage(data.userExamMetadata, AccountManager.buildStorageKey(key, "UserExamMetadata"))
            fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(key, "Quizzes"), data.quizzes.toTypedArray())
            fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(key, "Qotd"), qotd.toTypedArray())
            fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(key, "SubjectsWithLevels"), data.subjectsWithLevels.toTypedArray())
            fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(key, "GlobalQuestionMetrics"), data.questionMetrics.toTypedArray())
            fileStorage.writeArrayToStorage(AccountManager.buildStorageKey(key, "Assignments"), data.assignments.toTypedArray())
            data.referralInfo?.let { fileStorage.writeToStorage(it, "ReferralInfo") }
        }
    }
}
