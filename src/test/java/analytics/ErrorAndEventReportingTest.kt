/*
 * Checks two reporting paths under Robolectric: CustomerIoTracker forwarding named events to the
 * Customer.io SDK, and CrashlyticsReporter passing an exception and its string keys to
 * Crashlytics. The tracker test depends on call order. A track call made before
 * CustomerIOBuilder.build() must throw, and events sent after the build must appear on the built
 * instance in the order they were sent.
 */
package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.customer.sdk.CustomerIO
import io.customer.sdk.CustomerIOBuilder
import kotlinx.serialization.json.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// ContainerApplication joins the build with the app's wiring; until then the plain Application runs.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ErrorAndEventReportingTest {

  @Test
  fun customerIoEventIsRefusedBeforeTheSdkIsBuiltThenReachesIt() {
    val tracker = CustomerIoTracker()
    // The tracker is created before any SDK instance exists, so the call surfaces the SDK's
    // IllegalStateException, and its exact message is compared.
    val notBuilt = assertThrows(IllegalStateException::class.java) { tracker.trackEvent("Slide Up Modal") }
    assertEquals(
      "CustomerIO is not initialized. CustomerIOBuilder::build() must be called before obtaining SDK instance.",
      notBuilt.message
    )

    val customerIo = CustomerIOBuilder(RuntimeEnvironment.getApplication(), "cdp-key").build()
    tracker.trackEvent("Study Tab")
    tracker.trackEvent("Slide Up Modal")

    // Events are recorded in call order, so "Study Tab" comes first even though "Slide Up Modal"
    // was attempted earlier, because that earlier call threw.
    assertEquals(listOf("Study Tab", "Slide Up Modal"), customerIo.trackedEvents.map { it.name })
    // trackEvent is given only a name, so each recorded event carries an empty JsonObject as its
    // properties.
    assertEquals(listOf(JsonObject(emptyMap()), JsonObject(emptyMap())), customerIo.trackedEvents.map { it.properties })
  }

  @Test
  fun recordedErrorReachesCrashlyticsWithItsKeys() {
    val failure = IllegalStateException("upload failed")
    CrashlyticsReporter().recordError(
      mapOf("errorType" to "QuizSubmission", "answerCount" to "10", "message" to null),
      failure
    )

    val crashlytics = FirebaseCrashlytics.getInstance()
    assertSame(failure, crashlytics.recordedExceptions.last())
    assertEquals("QuizSubmission", crashlytics.customKeys["errorType"])
    assertEquals("10", crashlytics.customKeys["answerCount"])
    // The key with a null value is still set; only its presence is checked, not what value is
    // stored for it.
    assertEquals(true, crashlytics.customKeys.containsKey("message"))
  }
}
