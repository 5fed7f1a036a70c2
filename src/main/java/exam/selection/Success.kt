/*
 * ExamEvent marking a successful outcome for the named exam.
 */
package exam.selection

data class Success(val examName: String) : ExamEvent()
