/*
 * Action that replaces the state's subject info, which may be null.
 */
package quiz

data class SetSubjectInfo(val info: WeakestSubjectInfo?) : QuizAction()
