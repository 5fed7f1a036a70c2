/*
 * Checks ExamSettingsViewModel. States given to setState become view states, read here as the last
 * value on viewStates, and handleItem maps the loading state to a one-off effect. The exam has
 * three subjects, and the user exam record supplies the scheduled date and the disabled subjects.
 * That lets the test check the date text, the edit-date label, the active-subject count, the
 * version line and the organization names. The last test covers the loading state and the success
 * and failure states.
 */
package app.exam.ui

import app.common.CurrentDateTimeWrapper
import app.examversion.ExamVersionUpdateSource
import com.cyriro.android.R
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.KnowledgeArea
import com.cyriro.android.api.common.Organization
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.ParsePointer
import com.cyriro.android.api.common.UserExamMetadata
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount
import java.time.LocalDateTime

/** J40: what the exam settings screen shows for the exam date and the active subjects, and the effects of its requests. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExamSettingsViewModelTest {
    @get:Rule
    val account = StandInAccount()

    /**
     * Three subjects keyed a, b and c, so disabling one of them leaves two of three active.
     */
    private val exam = ExamMetadata(
        objectId = "m1", examGuid = "G1", name = "Paramedic", descriptiveName = "Paramedic 2", version = "2.0.0",
        compositeKey = CompositeKey("G1", ExamVersion(2, 0, 0)), itemCount = 30, specialQuestionCount = 0,
        archivedQuestionCount = 0,
        subjects = mapOf("a" to KnowledgeArea("A", 10, 0, 10), "b" to KnowledgeArea("B", 10, 0, 10), "c" to KnowledgeArea("C", 10, 0, 10)),
        releaseInfo = ExamMetadata.ReleaseInfo("Spring edition", "", ""), isFree = false, hideReferences = false,
        description = "Practice for the exam", minorVersionMessaging = null,
    )

    /**
     * A null date leaves scheduledExamDate unset; disabled is passed on as disabledSubjects.
     */
    private fun userExam(date: LocalDateTime?, disabled: List<String>) = UserExamMetadata(
        objectId = "u1", createdAt = null, acl = emptyMap(), userPointer = ParsePointer(className = "_User", objectId = "me"),
        examGuid = "G1", examVersion = ExamVersion(2, 0, 0), flaggedQuestionSerials = null,
        scheduledExamDate = date?.let { ParseDate(it) }, disabledSubjects = disabled, disabledSubjectIds = null, progressResetAt = null,
    )

    private fun viewModel() = ExamSettingsViewModel(
        ExamSettingsFormatter(CurrentDateTimeWrapper, account.context.resources), account.accountManager,
        account.context.resources, account.examData, ExamVersionUpdateSource(account.accountManager), CurrentDateTimeWrapper,
    )

    @Test
    fun showsTheScheduledExamDateAndHowManySubjectsAreActive() {
        val model = viewModel()
        val state = model.currentState() as ExamSettingsState
        model.setState(state.copy(examMetadata = exam, userExamMetadata = userExam(LocalDateTime.of(2027, 3, 5, 9, 0), listOf("b")),
            activeOrganizations = listOf(Organization("o1", "North College"))))
        // The latest emitted view state is taken, so it reflects the state set just above.
        val view = model.viewStates.test().values().last() as ExamSettingsViewState

        // The 9:00 time of day is dropped, and only the date is shown.
        assertEquals("March 5, 2027", view.examDateText)
        assertTrue(view.examDateIsVisible)
        assertEquals(R.string.edit_exam_date_setup_exam_date, view.editExamDateText)
        // With "b" disabled, two of the three subjects count as active.
        assertEquals("2 of 3 subjects active", view.subjectCountText)
        // The version line joins the version string with the release info's first field in
        // parentheses.
        assertEquals("Version 2.0.0 (Spring edition)", view.examVersionText)
        assertEquals("North College", view.organizationNamesText)
    }

    @Test
    fun withoutADateTheScreenOffersToSetOne() {
        val model = viewModel()
        val state = model.currentState() as ExamSettingsState
        model.setState(state.copy(examMetadata = exam, userExamMetadata = userExam(null, emptyList())))
        val view = model.viewStates.test().values().last() as ExamSettingsViewState

        assertFalse(view.examDateIsVisible)
        // Without a date, the date text is empty and hidden, and the edit label switches to the
        // set-date string.
        assertEquals("", view.examDateText)
        assertEquals(R.string.edit_exam_date_set_exam_date, view.editExamDateText)
        // With an empty disabled list, all three subjects count as active.
        assertEquals("3 of 3 subjects active", view.subjectCountText)
    }

    @Test
    fun requestsEndInASnackbarOrAnAlertAndBlockTheScreenWhileLoading() {
        val model = viewModel()
        val idle = model.currentState() as ExamSettingsState
        // An idle state produces SimpleEvent.None.
        assertEquals(SimpleEvent.None, model.handleItem(idle))

        // A Loading state disables user interaction on the screen.
        assertFalse((model.loadItem(idle.copy(loadingState = LoadingState.Loading)) as ExamSettingsViewState).userInteractionIsEnabled)
        assertEquals(ShowSuccessSnackbar(R.string.edit_exam_date_success), model.handleItem(idle.copy(loadingState = LoadingState.EditExamDateSuccess)))
        assertEquals(ShowSuccessSnackbar(R.string.reset_progress_success), model.handleItem(idle.copy(loadingState = LoadingState.ResetProgressSuccess)))
        // The failure's message is passed through unchanged to the alert.
        assertEquals(ShowExamDateErrorAlert("Offline"), model.handleItem(idle.copy(loadingState = EditExamDateFailure("Offline"))))
    }
}
