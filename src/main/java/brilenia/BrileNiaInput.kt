package brilenia

import app.model.StepMode
import app.model.SyncMode
import app.sync.QuestionSerialsGroups
import com.cyriro.android.api.common.Subject

/**
 * What the learner set on the build-your-own sheet: subjects, question filters, count and the
 * answer modes; allQuestions holds the serials that the filters and subjects let through.
 */
data class BrileNiaInput(
    val subjects: List<Subject>,
    val groups: QuestionSerialsGroups,
    val allQuestions: List<String>,
    val showAnswersMode: StepMode,
    val submitAnswersMode: SyncMode,
    val isEnabled: Boolean,
    val selectedSubjects: Set<Subject>,
    val includeNew: Boolean,
    val includeAnswered: Boolean,
    val includeFlagged: Boolean,
    val includeMissed: Boolean,
    val sliderValue: Int,
    val isCustomQuiz: Boolean,
)
