package app.sync

import app.api.UserDataRequest
import app.combine.SyncResultCombiner
import app.common.IdProvider
import app.mapping.UserDataMapper
import app.qotd.QotdMapper
import app.util.DateConverter
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.GlobalQuestionMetric
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.ReferralInfo
import com.cyriro.android.api.common.SubjectWithLevels
import com.cyriro.android.api.common.Subscription
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import Yb.e_2
import Yb.k_2
import bc.i_2
import jc.J_2
import kc.d_2
import java.time.Instant
import java.time.ZoneOffset
import java.util.Optional

/**
 * Wraps the cached in-progress quiz in an Optional; the read is not caught, so a missing or
 * unreadable file fails this task instead of yielding an empty Optional.
 */
class CachedDataTask(val repository: AccountManager) : i_2<k_2<Optional<Quiz>>> {
    override fun get(): k_2<Optional<Quiz>> {
        return k_2.b(Optional.of(repository.fileStorage.readFromStorage(
                Quiz::class, "InProgressQuiz", false)))
    }
}

class DeleteQuizTask(val repository: AccountManager) : i_2<k_2<Unit>> {
    override fun get(): k_2<Unit> {
        // The file name is the storage key plus ".json", so this removes the same entry that
        // MarkQuestionTask writes under "InProgressQuiz".
        repository.fileStorage.context.deleteFile("InProgressQuiz" + ".json")
        return k_2.b(Unit)
    }
}

class UserTask(private val repository: AccountManager) : i_2<k_2<ParseUser>> {
    override fun get(): k_2<ParseUser> {
        try {
            // A read failure of any kind falls through to the preferences fallback below.
            val parseUser = repository.fileStorage.readFromStorage(ParseUser::class, "User", false)
            repository.currentUser = parseUser
            repository.analytics.setUser(parseUser)
            return k_2.b(parseUser)
        } catch (e: Exception) {
            // Fall back to the user kept in preferences, then clear them
            val preferences = repository.sessionStore.preferences
            val userId = preferences.getString("UserId", null)
            val sessionToken = preferences.getString("SessionToken", null)
            val username = preferences.getString("Username", null)
            val email = preferences.getString("Email", null)
            // A stored value of zero or less counts as absent; the value is read as epoch seconds,
            // e.g. 1700000000 becomes an Instant in November 2023.
            val signedUp = preferences.getLong("SignedUp", 0L).takeIf { it > 0 }?.let { DateConverter.fromInstant(Instant.ofEpochSecond(it)) }

            // All five of id, token, username, email and sign-up date are required; first and last
            // name and the delete-request date may be missing.
            return if (userId != null && sessionToken != null && username != null && email != null && signedUp != null) {
                val firstName = preferences.getString("FirstName", null)
                val lastName = preferences.getString("LastName", null)
                val deleteRequestedDate = preferences.getLong("DeleteRequestedDate", 0L).takeIf { it > 0 }?.let { DateConverter.fromInstant(Instant.ofEpochSecond(it)) }
                val parseUser = ParseUser(
                        userId,
                        sessionToken,
                        username,
                        email,
                        firstName,
                        lastName,
                        signedUp,
                        deleteRequestedDate?.let { ParseDate(it) },
                        null,
                        null,
                        null
                )
                repository.currentUser = parseUser
                repository.analytics.setUser(parseUser)

                // Clears every preference, not only the user keys, once a user has been rebuilt
                // from them; a second read after this finds nothing.
                preferences.edit().clear().apply()

                k_2.b(parseUser)
            } else {
                k_2.a(RuntimeException("User not found in cache."))
            }
        }
    }
}

class BundleTask(val repository: AccountManager) : i_2<k_2<*>> {
    override fun get(): k_2<*> {
        // Any read failure is treated the same as no cached exam metadata.
        val examMetadata = try {
            repository.fileStorage.readFromStorage(ExamMetadata::class, "ExamMetadata", true)
        } catch (e: Exception) {
            null
        }
        // When exam metadata is cached, the result is that metadata and the bundle path is skipped
        // entirely.
        if (examMetadata != null) {
            return k_2.b(Optional.of(examMetadata))
        }
        return try {
            val appBundle = repository.fileStorage.readFromStorage(AppBundle::class, "Bundle", true)
            repository.appBundle = appBundle
            repository.bundleRelay.e(appBundle)
            // The cached bundle is published before BundleFetcher runs, so observers see it even
            // if the later steps fail.
            J_2(2, BundleFetcher(appBundle, repository))
        } catch (e: Exception) {
            // With no readable cached bundle, BundleFetcher falls back to fetching the latest
            // bundle.
            J_2(2, BundleFetcher(null, repository))
        }
    }
}

class CachedContentTask(val repository: AccountManager) : i_2<k_2<Unit>> {
    override fun get(): k_2<Unit> {
        with(repository) {
            // With no selected exam, nothing is reset and the task succeeds.
            val selectedExam = examDataStore.selectedExam ?: return k_2.b(Unit)

            // In-memory state is cleared before any cached read, so data from a previously
            // selected exam never survives a switch.
            userExamMetadata = null
            if (enrolledKeys.isNotEmpty()) {
                enrolledKeys = emptyList()
            }
            quizzes = emptyList()
            qotdQuestions = emptyList()
            questionMetrics = emptyMap()
            metricsRelay.e(questionMetrics)
            referralInfo = null
            recentItems = emptyList()
            assignmentsRelay.e(emptyList<PrebuiltQuiz>())

            val compositeKey = selectedExam.compositeKey
            val userExamMetadataKey = AccountManager.buildStorageKey(compositeKey, "UserExamMetadata")
            val quizzesKey = AccountManager.buildStorageKey(compositeKey, "Quizzes")
            val qotdKey = AccountManager.buildStorageKey(compositeKey, "Qotd")
            val metricsKey = AccountManager.buildStorageKey(compositeKey, "GlobalQuestionMetrics")

            // Referral info, recent items and assignments load independently; a failure in one
            // leaves its cleared value in place.
            try {
                val cachedReferralInfo = fileStorage.readFromStorage(ReferralInfo::class, "ReferralInfo", true)
                referralInfo = cachedReferralInfo
                referralInfoRelay.e(cachedReferralInfo)
            } catch (error: Exception) {
                // no-op
            }

            try {
                recentItems = fileStorage.readArrayFromStorage(Array<SubjectWithLevels>::class, AccountManager.buildStorageKey(compositeKey, "SubjectsWithLevels")).toList()
            } catch (error: Exception) {
                // no-op
            }

            try {
                assignmentsRelay.e(fileStorage.readArrayFromStorage(Array<PrebuiltQuiz>::class, AccountManager.buildStorageKey(compositeKey, "Assignments")).toList())
            } catch (error: Exception) {
                // no-op
            }

            // These six reads are all-or-nothing: every value is read before any is assigned, so
            // one failure leaves all of them cleared.
            try {
                val cachedBundle = fileStorage.readFromStorage(AppBundle::class, "Bundle", true)
                val cachedUserExamMetadata = fileStorage.readFromStorage(UserExamMetadata::class, userExamMetadataKey, true)
                val cachedSubscriptions = fileStorage.readArrayFromStorage(Array<Subscription>::class, "Subscriptions").toList()
                val cachedQuizzes = fileStorage.readArrayFromStorage(Array<Quiz>::class, quizzesKey).toList()
                val cachedQotd = fileStorage.readArrayFromStorage(Array<Question>::class, qotdKey).toList()
                val cachedMetrics = fileStorage.readArrayFromStorage(Array<GlobalQuestionMetric>::class, metricsKey)
                        .associateBy { metric -> metric.questionSerial }

                appBundle = cachedBundle
                bundleRelay.e(cachedBundle)
                updateUserExamMetadata(cachedUserExamMetadata)
                enrolledKeys = cachedSubscriptions
                quizzes = cachedQuizzes
                qotdQuestions = cachedQotd
                questionMetrics = cachedMetrics
                metricsRelay.e(cachedMetrics)
            } catch (error: Exception) {
                analytics.logError("Error loading cached data", error.message, error)

                // Clearing the last sync time after a failed cache load makes the next sync fetch
                // all user data instead of only changes.
                examDataStore.userDataLastSyncTime = null
            }
            return k_2.b(Unit)
        }
    }
}

class ExamQuestionsTask(val repository: AccountManager) : i_2<k_2<*>> {
    override fun get(): k_2<*> {
        with(repository) {
            val selectedExam = examDataStore.selectedExam
            val compositeKey = selectedExam?.compositeKey
            val objectId = selectedExam?.objectId
            if (compositeKey == null) {
                return k_2.a<Any>(IllegalStateException("No selected exam, cannot sync account data."))
            }

            val metricSerials = questionMetrics.keys
            val answeredSerials = quizzes.flatMap { quiz -> quiz.answers }.map { answer -> answer.questionSerial }
            // The last sync time is only sent when metrics exist for every answered question
            val userDataLastSyncTime = if (metricSerials.containsAll(answeredSerials.distinct())) {
                val syncTimeKey = examDataStore.selectedExam?.let { exam -> ExamDataStore.buildPreferenceKey(exam.compositeKey, "UserDataLastSyncTime") }
                        ?: throw IllegalStateException("No selected exam, cannot get userDataLastSyncTimeKey")
                // A missing or zero preference means no previous sync, so null is passed and
                // everything is fetched.
                examDataStore.preferences.getLong(syncTimeKey, 0L).takeIf { it > 0L }?.let { DateConverter.fromInstant(Instant.ofEpochSecond(it)) }
            } else {
                null
            }

            val userData = apiService.executeService(UserDataRequest(compositeKey, objectId, userDataLastSyncTime, apiService))
                    .c(UserDataMapper(userDataLastSyncTime, this, compositeKey, 29)).j()

            val now = dateTimeWrapper.now()
            val today = now.toLocalDate()
            val tomorrow = today.plusDays(1L)
            val cachedQotd = qotdQuestions
            // Reuse the cached questions of the day when they belong to this exam and cover tomorrow
            val qotd = if (cachedQotd.all { question -> question.compositeKey == compositeKey } &&
                    cachedQotd.any { question -> question.date?.toLocalDate() == tomorrow }) {
                k_2.b(cachedQotd)
            } else {
                // Days since the epoch in UTC
                val dayIndex = now.atZone(ZoneOffset.UTC).toInstant().toEpochMilli() / 86400000
                apiService.executeService(QotdRequest(compositeKey, objectId, dayIndex, apiService)).c(QotdMapper(5, today))
            }

            // User data and questions of the day are combined only once both have emitted.
            val sync = e_2.b(userData, qotd.j(), SyncResultCombiner(25, this, compositeKey)).t(AccountFlatMapper(this, 4))
            return d_2(J_2(0, sync), AccountCallback(this, 2), 0)
        }
    }
}

class IdentifierTask(val provider: IdProvider) : i_2<k_2<String>> {
    override fun get(): k_2<String> {
        val id = J6.b_2.a(provider.source).a
        // An absent identifier becomes an empty string rather than an error.
        return k_2.b(id ?: "")
    }
}
