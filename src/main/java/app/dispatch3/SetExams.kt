/*
 * Action that carries the exam list, with one exam per guid, as built by the presenter.
 */
package app.dispatch3

import com.cyriro.android.api.common.ExamMetadata

data class SetExams(val exams: List<ExamMetadata>) : SelectExamAction()
