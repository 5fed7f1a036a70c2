/*
 * Turns a selection action into an RxJava Single that either loads exam content or emits a state
 * asking the user to choose. Each call reads the app bundle and enrolled keys from AccountManager,
 * the selected exam from ExamDataStore and today's date, then filters the bundle's exams. Loading
 * goes through loadExamContent, which runs the loader on the io scheduler and maps its result to
 * ExamLoaded. selectFromExams is the shared fallback when no single exam is determined.
 */
package app.common

import actions.ActionNone
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.authentication.common.BelveVanFragmentParams
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single

class ExamSelectionResolver(
    val datastore: AccountManager,
    val examContentLoader: ExamSelectionFlow,
    val selectedExamData: ExamDataStore,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val ioScheduler: Scheduler
) {
    fun resolveSelection(selection: ActionNone): Single<*> {
        // Without an app bundle nothing can be filtered, so ActionSetExam is emitted at once.
        val exams = datastore.appBundle ?: return Single.just(ActionSetExam)

        val enrolledSubscriptions = datastore.enrolledKeys
        val now = currentDateTimeWrapper.currentDate()
        val currentlySelectedExamGuid = selectedExamData.selectedExam
        // A null guid filter keeps all of the user's exams for the mode, notify and review
        // branches.
        val unfilteredExamsForUser = exams.filterExams(now, currentlySelectedExamGuid, null)

        return when (selection) {
            is SelectExamVersion -> {
                loadExamContent(selection.examMetadata)
            }
            is SelectExam -> {
                // This shadows the outer list with only the selected guid's versions; a single
                // match loads directly, otherwise the user picks a version by name.
                val exams = exams.filterExams(now, currentlySelectedExamGuid, selection.examGuid)
                if (exams.size == 1) {
                    loadExamContent(exams.first())
                } else {
                    val exam = exams.first()
                    Single.just(SelectExamVersionByName(exam.name, selection.examGuid))
                }
            }
            ActionSetMode, ActionSetNotify -> {
                selectFromExams(unfilteredExamsForUser)
            }
            ActionSetReview -> {
                val filteredExams = if (enrolledSubscriptions.isNotEmpty()) {
                    // For each enrolled key, this takes the first exam whose guid matches
                    // case-insensitively. Keys without a match are dropped and repeated guids are
                    // kept once. The list is then sorted with orderByModifiedDate, so its first
                    // element is treated as the last enrolled exam.
                    val lastEnrolledSubscription = enrolledSubscriptions.mapNotNull { unfilteredExamsForUser.firstOrNull { exam -> it.examGuid.uppercase().let { uppercaseGuid -> exam.compositeKey.examGuid.equals(uppercaseGuid, ignoreCase = true) } } }.distinctBy { it.compositeKey.examGuid }.sortedWith(ExamMetadata.orderByModifiedDate)
                    lastEnrolledSubscription
                } else {
                    emptyList()
                }

                if (filteredExams.isNotEmpty()) {
                    val lastEnrolledExam = filteredExams.first()
                    val selectedExamGuid = lastEnrolledExam.name
                    val selectedExamYears = lastEnrolledExam.subjects.size
                    val mostRecentYearGroups = ArrayList(filteredExams.map { it.name })
                    // Counts distinct exam guids across all of the user's exams, not only enrolled
                    // ones; for example, three versions of two exams give 2.
                    val allEnrolledMockExamsSize = unfilteredExamsForUser.distinctBy { it.compositeKey.examGuid }.size
                    val exam = exams.name
                    val param = BelveVanFragmentParams(
                        exam,
                        selectedExamGuid,
                        lastEnrolledExam.descriptiveName,
                        lastEnrolledExam.activeItemCount,
                        selectedExamYears,
                        mostRecentYearGroups,
                        allEnrolledMockExamsSize
                    )
                    Single.just(BelveVanState(param))
                } else {
                    // With no enrolled exam found in the bundle, review falls back to the same
                    // choice as mode and notify.
                    selectFromExams(unfilteredExamsForUser)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun loadExamContent(examMetadata: ExamMetadata): Single<*> {
        // A null isFree counts as not free, so popups then depend only on enrollment.
        val showPopups = examMetadata.isFree == true || examMetadata.compositeKey in datastore.enrolledKeys
        // The loader's result is discarded and replaced by ExamLoaded carrying the popup flag.
        val examLoaded = examContentLoader.selectExam(examMetadata, false, true)
                .map { ExamLoaded(showPopups) }
        return examLoaded.subscribeOn(ioScheduler)
    }

    fun selectFromExams(exams: List<ExamMetadata>): Single<*> {
        return when {
            // Example: two versions of one guid ask for a version by name; two different guids, or
            // an empty list, give ActionSetDayStreak.
            exams.size == 1 -> loadExamContent(exams.first())
            exams.distinctBy { it.compositeKey.examGuid }.size == 1 -> {
                val exam = exams.first()
                Single.just(SelectExamVersionByName(exam.name, exam.compositeKey.examGuid))
            }
            else -> Single.just(ActionSetDayStreak)
        }
    }
}
