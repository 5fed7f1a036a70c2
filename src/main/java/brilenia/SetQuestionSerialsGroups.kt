/*
 * An action carrying rebuilt groups; reduce stores them and recomputes questions.
 */
package brilenia

import app.sync.QuestionSerialsGroups as QuestionSerialGroups

data class SetQuestionSerialsGroups(val groups: QuestionSerialGroups) : QuizAction()
