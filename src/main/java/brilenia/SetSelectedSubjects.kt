/*
 * An action carrying chosen subjects as a set, so duplicates collapse.
 */
package brilenia

data class SetSelectedSubjects(val subjects: Set<String>) : QuizAction()
