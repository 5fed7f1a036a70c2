package exam.selection

/** The states of loading the chosen exam's content besides [Success]. */
object LoadExamContentStates {
    object Idle : ExamEvent()

    object Loading : ExamEvent()

    object Failed : ExamEvent()
}
