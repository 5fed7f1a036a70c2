/*
 * Each class wraps the one value the build-your-own sheet changed as a QuizAction, so code that
 * folds these actions can tell the changed field from the class alone. Because they are data
 * classes, two actions carrying equal values are equal.
 */
package brilenia

import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.api.common.Subject

// Changes the build-your-own sheet makes to its input.

data class IncludeNewQuestions(val include: Boolean) : QuizAction()

data class IncludeAnsweredQuestions(val include: Boolean) : QuizAction()

data class IncludeFlaggedQuestions(val include: Boolean) : QuizAction()

data class IncludeMissedQuestions(val include: Boolean) : QuizAction()

data class IncludeIncorrectQuestions(val include: Boolean) : QuizAction()

/** The question serials that the include filters let through. */
data class SelectedQuestions(val questions: List<String>) : QuizAction()

data class SelectedSubjects(val subjects: Set<Subject>) : QuizAction()

data class SliderValue(val value: Int) : QuizAction()

data class SliderEnabledState(val isEnabled: Boolean) : QuizAction()

data class ShowAnswersModeState(val mode: StepMode) : QuizAction()

data class SubmitAnswersModeState(val mode: SyncMode) : QuizAction()
