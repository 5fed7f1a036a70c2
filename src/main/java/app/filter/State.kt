/*
 * Reduced filter state: initial and current subject selections, question count per subject,
 * whether exam subjects are being edited, shown subjects, last tap event and loading state.
 */
package app.filter

import app.filter.SubjectKindBase as LoadingState
import app.filter.SubjectKindRoot as TapEvent
import com.cyriro.android.api.common.Subject
import kotlin.Int as QuestionCount

data class State(
  val initialSelectedSubjects: Set<Subject>,
  val subjectQuestionCounts: Map<Subject, QuestionCount>,
  val isEditingExamSubjects: Boolean,
  val selectedSubjects: Set<Subject>,
  val subjects: List<Subject>,
  val tapEvent: TapEvent,
  val loadingState: LoadingState
)
