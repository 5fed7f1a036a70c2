package app.veltanor

import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz

/**
 * Where the assignments sheet is asked to go next: the assignment to start, a switch of exam, or
 * closing the sheet. The screen reads it and clears it once it has acted.
 */
class NavState {
    var startQuiz: PrebuiltQuiz? = null
    var switchToExamId: String? = null
    var close: Boolean = false
}
