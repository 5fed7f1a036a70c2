package analytics

import com.cyriro.android.api.common.ParseUser

import app.sync.ExamDataStore

/**
 * Application session state accessible by multiple features in the app: the selected exam data
 * and the signed-in user.
 */
class SessionState(
    val selectedExamData: ExamDataStore,
) {
    /**
     * Null until identifyUser runs. Events that read it leave out user-derived properties, or are
     * skipped, while it is null.
     */
    var user: ParseUser? = null
}
