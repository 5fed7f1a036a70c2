/*
 * Routes app analytics to several back ends: Amplitude events through SessionHolder.amplitude,
 * screen views through SessionHolder.session, named events through CustomerIoTracker, and error
 * reports through CrashlyticsReporter. The SessionState passed in as amplitudeWrapper is the
 * shared state that ties these together. identifyUser stores the signed-in user there. The share,
 * sunset and feedback events read that user and the selected exam back to fill their properties.
 * Events sent before identifyUser therefore lack user fields, and the sunset event is skipped.
 */
package analytics

import com.cyriro.android.api.common.ParseUser

import app.sync.PreferenceStore

import dates.DateFormats

import app.share.ShareMethod as ActionNone
import app.share.ShareScreen as ActionSetExam
import com.amplitude.core.events.BaseEvent as AmplitudeEvent
import app.tracking.SessionHolder

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO

import io.intercom.android.sdk.Intercom

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

import app.ui.rx.TextUtils2

class AnalyticsTracker(
    private val amplitudeWrapper: SessionState,
    private val intercomWrapper: IntercomWrapper,
    private val crashlyticsWrapper: CrashlyticsReporter,
    private val customerIOWrapper: CustomerIoTracker,
    private val appPreferences: PreferenceStore,
) {

    /** The session state that holds the signed-in user for events. */
    val identity: SessionState get() = amplitudeWrapper

    /** The CustomerIO event tracker (upgrade and modal events). */
    val customerIo: CustomerIoTracker get() = customerIOWrapper

    private val isoTimeFormatter = DateTimeFormatter.ISO_LOCAL_TIME

    /** Tells Customer.io that the user saved their reminder settings. */
    fun updateReminderPreferencesInSession() = customerIOWrapper.trackEvent("Reminder Preferences Updated")

    /**
     * Shows the messenger through the Intercom SDK's shared client rather than through the
     * injected intercomWrapper.
     */
    fun openIntercomMessenger() {
        Intercom.client().present()
    }

    /**
     * Sets the same user id in Crashlytics, Amplitude and Customer.io. For Amplitude, the
     * accompanying event's userId is set to the email.
     */
    fun identifyUser(user: ParseUser) {
        // Identify user in Crashlytics
        FirebaseCrashlytics.getInstance().setUserId(user.userId)
        // Later event builders read this user. Until it is set, they leave out organization and
        // domain properties.
        amplitudeWrapper.user = user
        SessionHolder.amplitude.identify(user.userId, AmplitudeEvent(userId = user.email))
        // Identify user in CustomerIO
        CustomerIO.instance().identify(user.userId)
    }

    /**
     * The session is read with a safe call, so a null session skips the Screen View event. The
     * Customer.io event, named after the screen, is still sent.
     */
    fun trackScreenView(name: String) {
        SessionHolder.session?.track(
            "Screen View",
            mapOf(
                "screenName" to name,
                "platform" to "Android",
            )
        )
        customerIOWrapper.trackEvent(name)
    }

    fun trackReferralShared(source: ActionSetExam, action: ActionNone) {
        val amplitude = SessionHolder.amplitude
        // Uppercasing with Locale.ROOT keeps the GUID the same whatever the device locale is. The
        // result is null when no exam is selected.
        val examGuid = amplitudeWrapper.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
        val user = amplitudeWrapper.user
        val organizationId = user?.currentOrganization?.objectId
        // Null when there is no user or no email. Otherwise it is whatever
        // TextUtils2.extractHandle returns for the email.
        val userDomain = user?.email?.let { TextUtils2.extractHandle(it) }

        val event = AmplitudeEvent()
        event.eventType = "Referral Shared"
        // Each optional value spreads a one-pair array when it is present and an empty array
        // otherwise, so a missing value drops its key instead of sending null. With no user and no
        // selected exam, the map keeps just the six fixed keys.
        event.eventProperties = mapOf(
            "bundleId" to "gAlCkoUVLl",
            "client" to "Android",
            "clientAppId" to "com.examplecorp.android.ems",
            "clientVersion" to "3.22.2",
            *(if (examGuid != null) arrayOf("examGuid" to examGuid) else arrayOf()),
            *(if (organizationId != null) arrayOf("organizationId" to organizationId) else arrayOf()),
            "referralAction" to action.value,
            "referralSource" to source.value,
            *(if (userDomain != null) arrayOf("userDomain" to userDomain) else arrayOf()),
        )
        amplitude.track(event)
    }

    /**
     * Uses the same property building as trackReferralShared but has no referral action or source.
     * That leaves four fixed keys plus up to three optional ones.
     */
    fun trackQotdShared() {
        val amplitude = SessionHolder.amplitude
        val examGuid = amplitudeWrapper.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase(Locale.ROOT)
        val user = amplitudeWrapper.user
        val organizationId = user?.currentOrganization?.objectId
        val userDomain = user?.email?.let { TextUtils2.extractHandle(it) }

        val event = AmplitudeEvent()
        event.eventType = "QotD Shared"
        event.eventProperties = mapOf(
            "bundleId" to "gAlCkoUVLl",
            "client" to "Android",
            "clientAppId" to "com.examplecorp.android.ems",
            "clientVersion" to "3.22.2",
            *(if (examGuid != null) arrayOf("examGuid" to examGuid) else arrayOf()),
            *(if (organizationId != null) arrayOf("organizationId" to organizationId) else arrayOf()),
            *(if (userDomain != null) arrayOf("userDomain" to userDomain) else arrayOf()),
        )
        amplitude.track(event)
    }

    // Customer.IO
    /** Invoked when the slide up modal should be shown */
    fun trackSlideUpModal() = customerIOWrapper.trackEvent("Slide Up Modal")

    /**
     * Sends nothing unless both a signed-in user and a selected exam exist. The date is formatted
     * with DateFormats.dateFormatter before that check.
     */
    fun trackSunsetMessage(type: ReminderType, date: LocalDateTime, originalLibraryDateString: String?) {
        val sunsetDateString = DateFormats.dateFormatter.format(date)
        val user = amplitudeWrapper.user
        val exam = amplitudeWrapper.selectedExamData.selectedExam

        if (user != null && exam != null) {
            val amplitude = SessionHolder.amplitude
            val examGuid = exam.compositeKey.examGuid.uppercase(Locale.ROOT)
            val organizationId = user.currentOrganization?.objectId
            val userDomain = TextUtils2.extractHandle(user.email)

            val event = AmplitudeEvent()
            event.eventType = "Student Sunset Message Triggered"
            event.eventProperties = mapOf(
                "bundleId" to "gAlCkoUVLl",
                "client" to "Android",
                "clientAppId" to "com.examplecorp.android.ems",
                "clientVersion" to "3.22.2",
                "discontinueDateString" to originalLibraryDateString,
                "examGuid" to examGuid,
                "examName" to exam.name,
                *(if (organizationId != null) arrayOf("organizationId" to organizationId) else arrayOf()),
                "sunsetDate" to sunsetDateString,
                "sunsetMessagingType" to type.sunsetMessagingType.value,
                "userDomain" to userDomain,
            )
            amplitude.track(event)
        }
    }

    /**
     * The message may be null and is passed through as a null value, while a missing reason
     * becomes "Unknown".
     */
    fun logDataSyncError(
        message: String?,
        reason: String?,
        throwable: Throwable,
    ) {
        crashlyticsWrapper.recordError(
            customKeys = mapOf(
                "errorType" to "DataSync",
                "message" to message,
                "reason" to (reason ?: "Unknown")
            ),
            throwable = throwable
        )
    }

    fun logExamContentError(
        message: String,
        throwable: Throwable,
    ) {
        // The domain key is fixed, so every report from this method is tagged the same way.
        crashlyticsWrapper.recordError(
            customKeys = mapOf(
                "errorType" to "ExamContent",
                "message" to message,
                "domain" to "loadExamContent"
            ),
            throwable = throwable
        )
    }

    fun logQuizSubmissionError(
        message: String,
        answerCount: Int,
        addRetryCount: Int,
        reason: String?,
        throwable: Throwable,
    ) {
        crashlyticsWrapper.recordError(
            customKeys = mapOf(
                "errorType" to "QuizSubmission",
                "message" to message,
                "answerCount" to answerCount.toString(),
                "retryCount" to addRetryCount.toString(),
                "reason" to (reason ?: "Unknown")
            ),
            throwable = throwable
        )
    }

    fun logLocalStorageError(
        message: String,
        reason: String?,
        syncError: Exception,
    ) {
        // The storage exception itself is the throwable that Crashlytics records.
        crashlyticsWrapper.recordError(
            customKeys = mapOf(
                "errorType" to "LocalStorage",
                "message" to message,
                "reason" to (reason ?: "Unknown")
            ),
            throwable = syncError
        )
    }

    /**
     * A vote on a keyword definition (helpful or not); the properties are those of "Keyword Definition Viewed"
     * (takequiz.TakeQuizReducer) with the vote added. The event is tracked only with a selected exam.
     */
    fun trackDefinitionFeedbackSubmitted(keyword: String, serial: String, isHelpful: Boolean, location: takequiz.KeywordLocation, quizMode: Int) {
        val examGuid = amplitudeWrapper.selectedExamData.selectedExam?.compositeKey?.examGuid?.uppercase(Locale.ROOT) ?: return
        val event = AmplitudeEvent()
        event.eventType = "Keyword Definition Feedback Submitted"
        // Unlike the other Amplitude events here, this one has no client app id, version or user
        // fields. isHelpful and quizMode keep their Boolean and Int types in the map.
        event.eventProperties = mapOf(
            "bundleId" to "gAlCkoUVLl",
            "client" to "Android",
            "definitionKeyword" to keyword,
            "examGuid" to examGuid,
            "isHelpful" to isHelpful,
            "location" to location.name,
            "quizMode" to quizMode,
            "serial" to serial,
        )
        SessionHolder.amplitude.track(event)
    }
}
