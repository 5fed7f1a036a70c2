/*
 * Restores cached account and exam state and runs the exam sync as RxJava steps built around one
 * shared AccountManager. Each class is a Supplier of a Single, so its work runs when the Single is
 * deferred and subscribed. Most of them read files through fileStorage and put what they read into
 * the repository's fields and relays, where later steps and observers pick it up. UserTask
 * restores the user, and BundleTask either returns cached exam metadata or hands the cached
 * bundle, or none, to BundleFetcher. CachedContentTask clears per-exam state and then reloads it
 * from disk, and ExamQuestionsTask combines a user data request with the questions of the day into
 * one sync.
 */
package app.sync

import app.api.UserDataRequest
import app.combine.SyncResultCombiner
import app.mapping.UserDataMapper
import app.qotd.QotdMapper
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
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Supplier
import util.AdvertisingIdClientWrapper
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Optional

/**
 * Reads the quiz stored under "InProgressQuiz" when get runs, not at subscription, and wraps it in
 * an Optional.
 */
class CachedDataTask(val repository: AccountManager) : Supplier<Single<Optional<Quiz>>> {
    override fun get(): Single<Optional<Quiz>> {
        return Single.just(Optional.of(repository.fileStorage.readFromStorage(
                Quiz::class, "InProgressQuiz", false)))
    }
}

class DeleteQuizTask(val repository: AccountManager) : Supplier<Single<Unit>> {
    override fun get(): Single<Unit> {
        // Deletes through the context instead of fileStorage. The boolean from deleteFile is
        // ignored, so the Single emits Unit whether or not a file existed.
        repository.fileStorage.context.deleteFile("InProgressQuiz" + ".json")
        return Single.just(Unit)
    }
}

class UserTask(private val repository: AccountManager) : Supplier<Single<ParseUser>> {
    override fun get(): Single<ParseUser> {
        try {
            val parseUser = repository.fileStorage.readFromStorage(ParseUser::class, "User", false)
            // A user read from the file becomes current in both the repository and the analytics
            // identity before it is emitted.
            repository.currentUser = parseUser
            repository.analytics.identity.user = parseUser
            return Single.just(parseUser)
        } catch (e: Exception) {
            // Fall back to the user kept in preferences, then clear them
            val preferences = repository.sessionStore.preferences
            val userId = preferences.getString("UserId", null)
            val sessionToken = preferences.getString("SessionToken", null)
            val username = preferences.getString("Username", null)
            val email = preferences.getString("Email", null)
            // Dates are stored as epoch seconds and read in the device time zone. A stored value
            // of 0 or less counts as absent, so a missing "SignedUp" makes the fallback fail.
            val signedUp = preferences.getLong("SignedUp", 0L).takeIf { it > 0 }?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault()) }

            // The fallback needs all five of these values. If any one is missing, the task emits
            // an error, and the optional names and delete date are not read.
            return if (userId != null && sessionToken != null && username != null && email != null && signedUp != null) {
                val firstName = preferences.getString("FirstName", null)
                val lastName = preferences.getString("LastName", null)
                val deleteRequestedDate = preferences.getLong("DeleteRequestedDate", 0L).takeIf { it > 0 }?.let { LocalDateTime.ofInstant(Instant.ofEpochSecond(it), ZoneId.systemDefault()) }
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
                repository.analytics.identity.user = parseUser

                // Clears every key in these preferences, not just the user keys. After this the
                // fallback can succeed only once, and a later failed file read ends in the error
                // branch.
                preferences.edit().clear().apply()

                Single.just(parseUser)
            } else {
                Single.error(RuntimeException("User not found in cache."))
            }
        }
    }
}

/**
 * The result has one of two shapes: an Optional holding cached exam metadata, or whatever
 * BundleFetcher emits. This is why the type is Single<*>.
 */
class BundleTask(val repository: AccountManager) : Supplier<Single<*>> {
    override fun get(): Single<*> {
        // Any failure to read the metadata is treated as no metadata.
        val examMetadata = try {
            repository.fileStorage.readFromStorage(ExamMetadata::class, "ExamMetadata", true)
        } catch (e: Exception) {
            null
        }
        if (examMetadata != null) {
            return Single.just(Optional.of(examMetadata))
        }
        // A cached bundle is published at once and passed to BundleFetcher, which then skips the
        // network. If the bundle cannot be read, BundleFetcher gets null and fetches the latest
        // one.
        return try {
            val appBundle = repository.fileStorage.readFromStorage(AppBundle::class, "Bundle", true)
            repository.appBundle = appBundle
            repository.bundleRelay.onNext(appBundle)
            Single.defer(BundleFetcher(appBundle, repository))
        } catch (e: Exception) {
            Single.defer(BundleFetcher(null, repository))
        }
    }
}

class CachedContentTask(val repository: AccountManager) : Supplier<Single<Unit>> {
    override fun get(): Single<Unit> {
        with(repository) {
            // With no selected exam the task returns before clearing anything, so the current
            // state is kept.
            val selectedExam = examDataStore.selectedExam ?: return Single.just(Unit)

            // Per-exam state is cleared before any read. Whatever is not reloaded below stays
            // empty, and data from a previously selected exam is not left behind.
            userExamMetadata = null
            if (enrolledKeys.isNotEmpty()) {
                updateSubscriptions(emptyList())
            }
            savedQuestions = emptyList()
            qotdQuestions = emptyList()
            questionMetrics = emptyMap()
            metricsRelay.onNext(questionMetrics)
            referralInfo = null
            subjectsWithLevels = emptyList()
            assignmentsRelay.onNext(emptyList<PrebuiltQuiz>())

            val compositeKey = selectedExam.compositeKey
            // An exam never synced on this device (no last sync time, as on its first choice) has no files yet: its
            // sync writes them, so nothing is read.
            if (!examDataStore.hasSynced(compositeKey)) {
                return Single.just(Unit)
            }
            // Per-exam files are keyed by the exam's composite key. Referral info, the bundle and
            // subscriptions use fixed keys that every exam shares.
            val userExamMetadataKey = AccountManager.buildStorageKey(compositeKey, "UserExamMetadata")
            val quizzesKey = AccountManager.buildStorageKey(compositeKey, "Quizzes")
            val qotdKey = AccountManager.buildStorageKey(compositeKey, "Qotd")
            val metricsKey = AccountManager.buildStorageKey(compositeKey, "GlobalQuestionMetrics")

            // Referral info, subjects and assignments are each read on their own. A failed read
            // leaves only that item at its cleared value.
            try {
                val cachedReferralInfo = fileStorage.readFromStorage(ReferralInfo::class, "ReferralInfo", true)
                referralInfo = cachedReferralInfo
                referralInfoRelay.onNext(cachedReferralInfo)
            } catch (error: Exception) {
                // no-op
            }

            try {
                subjectsWithLevels = fileStorage.readArrayFromStorage(Array<SubjectWithLevels>::class, AccountManager.buildStorageKey(compositeKey, "SubjectsWithLevels")).toList()
            } catch (error: Exception) {
                // no-op
            }

            try {
                assignmentsRelay.onNext(fileStorage.readArrayFromStorage(Array<PrebuiltQuiz>::class, AccountManager.buildStorageKey(compositeKey, "Assignments")).toList())
            } catch (error: Exception) {
                // no-op
            }

            // These six reads are all-or-nothing: every file is read before any field is set. If
            // one fails, none of them is applied and all six keep their cleared values.
            try {
                val cachedBundle = fileStorage.readFromStorage(AppBundle::class, "Bundle", true)
                val cachedUserExamMetadata = fileStorage.readFromStorage(UserExamMetadata::class, userExamMetadataKey, true)
                val cachedSubscriptions = fileStorage.readArrayFromStorage(Array<Subscription>::class, "Subscriptions").toList()
                val cachedQuizzes = fileStorage.readArrayFromStorage(Array<Quiz>::class, quizzesKey).toList()
                val cachedQotd = fileStorage.readArrayFromStorage(Array<Question>::class, qotdKey).toList()
                // Metrics are keyed by question serial. If two metrics share a serial, associateBy
                // keeps the later one.
                val cachedMetrics = fileStorage.readArrayFromStorage(Array<GlobalQuestionMetric>::class, metricsKey)
                        .associateBy { metric -> metric.questionSerial }

                appBundle = cachedBundle
                bundleRelay.onNext(cachedBundle)
                userExamMetadata = cachedUserExamMetadata
                updateSubscriptions(cachedSubscriptions)
                savedQuestions = cachedQuizzes
                qotdQuestions = cachedQotd
                questionMetrics = cachedMetrics
                metricsRelay.onNext(cachedMetrics)
            } catch (error: Exception) {
                // A failed load does not fail the Single. It is logged, the sync time is set to
                // null, and Unit is still emitted so the chain continues.
                analytics.logLocalStorageError("Error loading cached data", error.message, error)

                examDataStore.setUserDataLastSyncTime(null)
            }
            return Single.just(Unit)
        }
    }
}

class ExamQuestionsTask(val repository: AccountManager) : Supplier<Single<*>> {
    override fun get(): Single<*> {
        with(repository) {
            val selectedExam = examDataStore.selectedExam
            val compositeKey = selectedExam?.compositeKey
            val objectId = selectedExam?.objectId
            // Only the composite key is required. The objectId may be null and is passed to both
            // requests as is.
            if (compositeKey == null) {
                return Single.error<Any>(IllegalStateException("No selected exam, cannot sync account data."))
            }

            val metricSerials = questionMetrics.keys
            // For example, if the saved quizzes answered serials 3, 3 and 7 and metrics exist for
            // 3, 7 and 9, the check holds and the sync time is sent. If metrics exist only for 3,
            // null is sent.
            val answeredSerials = savedQuestions.flatMap { quiz -> quiz.answers }.map { answer -> answer.questionSerial }
            // The last sync time is only sent when metrics exist for every answered question
            val userDataLastSyncTime = if (metricSerials.containsAll(answeredSerials.distinct())) {
                val syncTimeKey = examDataStore.selectedExam?.let { exam -> examDataStore.buildPrefKey(exam.compositeKey, "UserDataLastSyncTime") }
                        ?: throw IllegalStateException("No selected exam, cannot get userDataLastSyncTimeKey")
                // This key holds epoch milliseconds, unlike the epoch seconds UserTask reads. A
                // value of 0 means no sync time.
                examDataStore.prefs.getLong(syncTimeKey, 0L).takeIf { it > 0L }?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.systemDefault()) }
            } else {
                null
            }

            // UserDataMapper is given the same sync time that was sent in the request.
            val userData = remoteApiClient.callWithSession(UserDataRequest(compositeKey, objectId, userDataLastSyncTime, remoteApiClient))
                    .map(UserDataMapper(userDataLastSyncTime, this, compositeKey, 29))

            // now is a LocalDateTime: today and tomorrow are local dates.
            val now = clock.now()
            val today = now.toLocalDate()
            val tomorrow = today.plusDays(1L)
            val cachedQotd = qotdQuestions
            // Reuse the cached questions of the day when they belong to this exam and cover tomorrow
            val qotd = if (cachedQotd.all { question -> question.compositeKey == compositeKey } &&
                    cachedQotd.any { question -> question.date?.toLocalDate() == tomorrow }) {
                Single.just(cachedQotd)
            } else {
                // Days since the epoch in UTC
                val dayIndex = now.atZone(ZoneOffset.UTC).toInstant().toEpochMilli() / 86400000
                // singleOrError fails the questions of the day if the request emits no item or
                // more than one.
                remoteApiClient.callWithSession(QotdRequest(compositeKey, objectId, dayIndex, remoteApiClient)).singleOrError().map(QotdMapper(5, today))
            }

            // combineLatest emits only after both the user data and the questions of the day have
            // emitted. Each combined result then goes through sync step 4.
            val sync = Observable.combineLatest(userData, qotd.toObservable(), SyncResultCombiner(25, this, compositeKey)).flatMap { ExamSyncStep(this, 4).apply(it) as Observable<*> }
            // The sync must end in exactly one item. Sync step 2 runs on both success and error.
            return sync.map { Unit }.singleOrError().doOnEvent { value, error -> ExamSyncStep(this, 2).accept(value, error) }
        }
    }
}

class IdentifierTask(val provider: AdvertisingIdClientWrapper) : Supplier<Single<String>> {
    override fun get(): Single<String> {
        val id = provider.advertisingId()
        // A missing advertising id is replaced, since Single.just does not accept null.
        return Single.just(id ?: "")
    }
}
