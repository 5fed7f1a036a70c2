/*
 * Checks that AnalyticsTracker sends identify calls and events to Amplitude, Customer.io and
 * Crashlytics, each read back from those SDK objects. Before each test, start builds a fresh
 * Amplitude and Customer.io and stores Amplitude in SessionHolder; stop clears the process-wide
 * Customer.io instance. The user and exam come from the account rule's logIn and selectExam, and
 * the tests show event properties drawn from both. The last test has FileStorage report a failed
 * read through the same tracker.
 */
package analytics

import app.common.FileStorage
import app.share.ShareMethod
import app.share.ShareScreen
import app.tracking.SessionHolder
import com.amplitude.android.Amplitude
import com.cyriro.android.api.common.ParsePointer
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import io.customer.sdk.CustomerIOBuilder
import java.io.FileNotFoundException
import java.time.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/**
 * AnalyticsTracker as the app wires it: a user logged in and an exam picked through RemoteApiClient
 * and ExamDataStore (against the server stand-in), events sent to Amplitude, Customer.io and
 * Crashlytics; FileStorage reports its failures through it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnalyticsTrackerTest {
    /**
     * The rule's analytics tracker is the object under test; the SDKs it talks to are set up in
     * start.
     */
    @get:Rule val account = StandInAccount()
    private val tracker = account.analytics
    private lateinit var amplitude: Amplitude
    private lateinit var customerIo: CustomerIO

    @Before
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        amplitude = Amplitude(Amplitude.Configuration("amplitude-key", context))
        // SessionHolder receives a new Amplitude before every test, so each test reads only its
        // own events.
        SessionHolder.amplitude = amplitude
        customerIo = CustomerIOBuilder(context, "cdp-key").build()
    }

    @After
    fun stop() {
        // The SDK instance is process-wide: later tests start with none built, as the app does.
        CustomerIO.current = null
    }

    @Test
    fun identifiedUsersEventsReachEachTrackerWithTheAppsProperties() {
        val user = account.logIn(EMAIL)
        val exam = account.selectExam()
        tracker.identifyUser(user)

        // identifyUser sets the same user id on all three SDKs. Amplitude also records an
        // $identify event whose user id is the e-mail.
        assertEquals(user.userId, FirebaseCrashlytics.getInstance().userId)
        assertEquals(user.userId, customerIo.userId)
        assertEquals(user.userId, amplitude.userId)
        assertEquals(EMAIL, amplitude.events.single { it.eventType == "\$identify" }.userId)

        tracker.trackScreenView("Study Tab")
        tracker.trackReferralShared(ShareScreen.QUIZ_RESULTS, ShareMethod.COPY_LINK)

        val screenView = amplitude.events.single { it.eventType == "Screen View" }
        // Screen View carries the screen name and the platform; Customer.io records the screen
        // name as the event's name.
        assertEquals(mapOf("screenName" to "Study Tab", "platform" to "Android"), screenView.eventProperties)
        assertEquals(user.userId, screenView.userId)
        assertEquals(listOf("Study Tab"), customerIo.trackedEvents.map { it.name })

        val referral = amplitude.events.single { it.eventType == "Referral Shared" }.eventProperties!!
        // The exam GUID is sent in upper case, and the user domain matches the domain of the
        // logged-in e-mail.
        assertEquals(exam.compositeKey.examGuid.uppercase(), referral["examGuid"])
        assertEquals("riverside.example", referral["userDomain"])
        assertEquals(ShareMethod.COPY_LINK.value, referral["referralAction"])
        assertEquals(ShareScreen.QUIZ_RESULTS.value, referral["referralSource"])
        assertEquals("Android", referral["client"])
        // The stand-in's user has no organization: the key is left out rather than set to null.
        assertTrue("organizationId" !in referral)
    }

    @Test
    fun sunsetMessageIsTrackedOnlyWithUserAndExamAndNamesTheExamAndDate() {
        val exam = account.selectExam()
        val date = LocalDateTime.of(2025, 3, 1, 9, 30)
        // With an exam selected but no identified user, the sunset message sends nothing to
        // Amplitude.
        tracker.trackSunsetMessage(ReminderType.DISCONTINUING, date, null)
        assertTrue(amplitude.events.isEmpty())

        tracker.identifyUser(account.logIn(EMAIL))
        tracker.trackSunsetMessage(ReminderType.DISCONTINUED, date, "March 1, 2025")

        val sunset = amplitude.events.single { it.eventType == "Student Sunset Message Triggered" }.eventProperties!!
        assertEquals(exam.name, sunset["examName"])
        // Only the calendar date is sent, with the time of day dropped. The reminder type is sent
        // by its display name, and the date string exactly as passed.
        assertEquals("2025-03-01", sunset["sunsetDate"])
        assertEquals("Discontinued", sunset["sunsetMessagingType"])
        assertEquals("March 1, 2025", sunset["discontinueDateString"])
        assertEquals("riverside.example", sunset["userDomain"])
    }

    @Test
    fun fileStorageKeepsValuesAndReportsAFailedReadToCrashlytics() {
        val storage = FileStorage(RuntimeEnvironment.getApplication(), tracker, account.client)
        val pointer = ParsePointer(className = "_User", objectId = "u-1")
        // A value written under a key reads back equal when read as the same class under that key.
        storage.writeToStorage(pointer, "pointer")
        assertEquals(pointer, storage.readFromStorage(ParsePointer::class, "pointer", log = true))

        // Reading a missing key throws FileNotFoundException. With log = true, that same exception
        // object is recorded in Crashlytics together with three custom keys.
        val failure = assertThrows(FileNotFoundException::class.java) {
            storage.readFromStorage(ParsePointer::class, "missing", log = true)
        }
        val crashlytics = FirebaseCrashlytics.getInstance()
        assertSame(failure, crashlytics.recordedExceptions.last())
        assertEquals("LocalStorage", crashlytics.customKeys["errorType"])
        // The message key joins the method name and the key that failed.
        assertEquals("readFromStorage failed for missing", crashlytics.customKeys["message"])
        assertEquals(failure.message, crashlytics.customKeys["reason"])
    }

    private companion object {
        /**
         * The domain of this address is what the events report as userDomain.
         */
        const val EMAIL = "sam@riverside.example"
    }
}
