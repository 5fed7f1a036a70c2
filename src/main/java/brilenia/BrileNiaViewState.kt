/*
 * Holds everything the quiz setup screen renders; BrileNiaViewModel.loadItem computes it in full
 * for each input.
 */
package brilenia

import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidgetViewState

/**
 * Counts and slider labels arrive as ready strings, and the colour and button text arrive as
 * resource ids, so the view only binds values.
 */
data class BrileNiaViewState(
    val subjects: List<String>,
    val selectedSubjects: Set<String>,
    val selectSubjectsWidgetViewState: SelectSubjectsWidgetViewState,
    val startQuizButtonIsEnabled: Boolean,
    val startQuizButtonTextRes: Int,
    val sliderIsEnabled: Boolean,
    val sliderValue: Float,
    val sliderValueTo: Float,
    val sliderMaxText: String,
    val howManyQuestionsValueText: String,
    val howManyQuestionsValueTextColorRes: Int,
    val newQuestionsCountText: String,
    val answeredQuestionsCountText: String,
    val missedQuestionsCountText: String,
    val flaggedQuestionsCountText: String,
    val emptyStateIsVisible: Boolean,
    val showAnswersMode: StepMode,
    val submitAnswersMode: SyncMode,
    val submitAnswersModeGroupIsVisible: Boolean
)
