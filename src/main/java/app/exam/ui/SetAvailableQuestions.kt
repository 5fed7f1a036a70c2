/*
 * An exam event that holds the data store's questions, grouped by subject.
 */
package app.exam.ui

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Subject

data class SetAvailableQuestions(
  val availableQuestions: Map<Subject, List<Question>>
) : ExamEvent()
