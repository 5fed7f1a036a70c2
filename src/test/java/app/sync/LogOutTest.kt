package app.sync

import com.cyriro.android.ContainerApplication
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.StandInAccount

/** J49: logging out leaves no user, session, selected exam or stored file behind. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ContainerApplication::class)
class LogOutTest {
    @get:Rule val account = StandInAccount()

    @Test
    fun logOutClearsTheSessionTheExamAndTheStoredData() {
        account.logIn()
        account.selectExam()
        val manager = account.accountManager

        manager.logout()

        assertNull(manager.currentUser)
        assertNull(account.examData.selectedExam)
        assertNull(account.examData.prefs.getString("CompositeKey", null))
        assertTrue(account.context.fileList().isEmpty())
        // Calls that need the session now fail as an expired session.
        manager.fetchReferralInfo().test()
            .assertError { (it as ParseException).errorType == ParseErrorType.INVALID_SESSION_TOKEN }
    }
}
