/*
 * Turns each stream event into a selection request on the resolver. The fixed amount2 passed at
 * construction decides which request it is: all exams, one exam by its id, or one exam version.
 */
package login

import app.common.ExamSelectionResolver
import app.common.SelectAllExams
import app.common.SelectExam
import app.common.SelectExamVersion
import app.exams.ExamRowFallbacks
import app.dispatch3.ExamSelectionStateMapper
import app.dispatch3.SelectExamRow
import app.zaldenix.ActionFactory
import app.zaldenix.VersionRow
import app.stats.VersionRowFallbacks
import com.cyriro.android.api.common.AppBundle

class BundleRowMapper(val viewModel2: ExamSelectionResolver, val amount2: Int) : io.reactivex.rxjava3.functions.Function<Any, Any> {
    override fun apply(eventIt: Any): Any {
        return when (amount2) {
            0 -> {
                // The cast only checks the event type, and the bundle itself is not used; a value
                // of any other type throws ClassCastException.
                eventIt as AppBundle
                viewModel2.resolveSelection(SelectAllExams).c(LoginFunction.TO_LOGIN_SUCCESS)
            }
            1 -> {
                val visit = eventIt as SelectExamRow
                viewModel2.resolveSelection(SelectExam(visit.examMetadata.exam.id)).j().j(ExamSelectionStateMapper.examSelectedMapper).o(ExamRowFallbacks.fallback)
            }
            else -> {
                val visit = eventIt as VersionRow
                viewModel2.resolveSelection(SelectExamVersion(visit.examMetadata)).j().j(ActionFactory.PATH_MAPPER).o(VersionRowFallbacks.fallback)
            }
        }
    }
}
