/*
 * Holds question-filter settings: subjects, status checkboxes, answer display and submission
 * modes, question count and premium access.
 */
package brilenia

import app.model.StepMode
import app.model.SyncMode
import app.sync.QuestionSerialsGroups as QuestionSerialGroups

/**
 * Every field except allSubjects is var, so instances can be changed in place, not only through
 * copy().
 */
data class State(
    val allSubjects: List<String>,
    var questionSerialsGroups: QuestionSerialGroups,
    var filteredQuestionSerials: List<Int>,
    var showAnswersMode: StepMode,
    var submitAnswersMode: SyncMode,
    var subjectsSectionIsExpanded: Boolean,
    var selectedSubjects: Set<String>,
    var newQuestionsIsChecked: Boolean,
    var answeredQuestionsIsChecked: Boolean,
    var flaggedQuestionsIsChecked: Boolean,
    var missedQuestionsIsChecked: Boolean,
    var numberOfQuestions: Int,
    var hasPremiumAccess: Boolean
)
