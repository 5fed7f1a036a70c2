package app.filter

/**
 * Single immutable snapshot reduced from actions; equality drives distinctUntilChanged, so copies
 * must differ to publish.
 */
data class State(
  val initialSelectedSubjects: Set<Subject>,
  val subjectQuestionCounts: Map<Subject, QuestionCount>,
  val isEditingExamSubjects: Boolean,
  val selectedSubjects: Set<Subject>,
  val subjects: List<Subject>,
  val tapEvent: TapEvent,
  val loadingState: LoadingState
)
