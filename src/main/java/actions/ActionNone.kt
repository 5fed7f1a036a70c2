package actions

/** Base of the exam-selection actions ([app.common.SelectExam], [app.common.SelectExamVersion]) that ExamSelectionResolver resolves. */
abstract class ActionNone
