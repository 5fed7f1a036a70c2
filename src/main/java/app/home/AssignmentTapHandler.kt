/*
 * Handles two taps from the study screen. As a Consumer, it opens the quiz selection carried by an
 * out-of-free-questions route. As a Function, it takes the chosen quiz mode and, for the
 * assignment mode only, tracks a "Button Clicked" event. It then hands the mode to the study view
 * model's selectMode with false and returns that result.
 */
package app.home

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.model.QuizMode
import tracking.TrackedEvent
import tracking.TrackerRegistry
import util.EmailUtils
import java.util.Locale

class AssignmentTapHandler(val homeViewModel: HomeViewModel, val studyViewModel: StudyViewModel) :
    Consumer<OutOfFreeQuestionsRoute>,
    Function<QuizMode, Any> {

    override fun accept(t: OutOfFreeQuestionsRoute) {
        HomeViewModel.openSelection(homeViewModel, t.quizSelection, studyViewModel)
    }

    override fun apply(mode: QuizMode): Any {
        if (mode == QuizMode.ASSIGNMENT) {
            val session = homeViewModel.analytics.session
            val user = session.user
            val examMetadata = session.examState.examMetadata
            // If either the user or the exam metadata is missing, no event is sent, but the mode
            // is still selected below.
            if (user != null && examMetadata != null) {
                val tracker = TrackerRegistry.tracker
                // The root locale keeps the case conversion of the guid independent of the
                // device's language settings.
                val examGuid = examMetadata.exam.guid.uppercase(Locale.ROOT)
                val organizationId = user.currentOrganization?.objectId
                val userDomain = EmailUtils.domain(user.email)
                val event = TrackedEvent()
                event.eventType = "Button Clicked"
                event.eventProperties = mapOf(
                    "bundleId" to "gAlCkoUVLl",
                    "callToAction" to "Assignments",
                    "client" to "Android",
                    "clientAppId" to "com.example.android.ems",
                    "clientVersion" to "3.22.2",
                    "containerName" to "Quiz Modes",
                    "examGuid" to examGuid,
                    *(if (organizationId != null) arrayOf("organizationId" to organizationId) else arrayOf<Pair<String, String>>()),
                    "screenName" to "Study Tab",
                    "userDomain" to userDomain
                )
                tracker.track(event)
            }
        }
        // This runs for every mode, whether or not an event was tracked.
        return studyViewModel.selectMode(mode, false)
    }
}
