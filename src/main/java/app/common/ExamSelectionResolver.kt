package app.common

import actions.ActionNone
import com.google.android.gms.internal.measurement.B1_2
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.authentication.common.BelveVanFragmentParams
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow

/**
 * Turns a selection action into the next state or action, based on the app bundle and enrollments.
 */
class ExamSelectionResolver(
    val datastore: AccountManager,
    val examContentLoader: ExamSelectionFlow,
    val selectedExamData: ExamDataStore,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val ioScheduler: Yb.j_2
) {
    /**
     * Without an app bundle nothing can be selected, so this returns ActionSetExam. Any action
     * type not handled below throws.
     */
    fun resolveSelection(selection: ActionNone): Yb.k_2<*> {
        val exams = datastore.appBundle ?: return Yb.k_2.b(ActionSetExam)

        val enrolledSubscriptions = datastore.enrolledKeys
        val now = currentDateTimeWrapper.now()
        val currentlySelectedExamGuid = selectedExamData.selectedExam
        val unfilteredExamsForUser = exams.filterExams(now, currentlySelectedExamGuid, null)

        return when (selection) {
            is SelectExamVersion -> {
                loadExamContent(selection.examMetadata)
            }
            is SelectExam -> {
                // Narrowed to the requested guid. A single match loads directly; several matches
                // ask for a version by name. This branch assumes the filter returns at least one
                // exam, since first() throws on an empty list.
                val exams = exams.filterExams(now, currentlySelectedExamGuid, selection.examGuid)
                if (exams.size == 1) {
                    loadExamContent(exams.first())
                } else {
                    val exam = exams.first()
                    Yb.k_2.b(SelectExamVersionByName(exam.nativeAppName, selection.examGuid))
                }
            }
            ActionSetMode, ActionSetNotify -> {
                selectFromExams(unfilteredExamsForUser)
            }
            ActionSetReview -> {
                // Keeps only enrolled subscriptions whose guid matches an exam, compared
                // case-insensitively. Duplicates by composite key are dropped, then the rest are
                // sorted so that first() is the preferred exam.
                val filteredExams = if (!B1_2.r(enrolledSubscriptions)) {
                    val lastEnrolledSubscription = enrolledSubscriptions.filter { it.isEnrolled() }.mapNotNull { unfilteredExamsForUser.firstOrNull { exam -> it.examGuid?.uppercase()?.let { uppercaseGuid -> exam.compositeKey.value.equals(uppercaseGuid, ignoreCase = true) } == true } }.distinctBy { it.compositeKey.value }.sortedWith(ExamMetadataComparator())
                    lastEnrolledSubscription
                } else {
                    emptyList()
                }

                if (filteredExams.isNotEmpty()) {
                    val lastEnrolledExam = filteredExams.first()
                    val selectedExamGuid = lastEnrolledExam.nativeAppName
                    val selectedExamYears = lastEnrolledExam.knowledgeAreas.size
                    val mostRecentYearGroups = filteredExams.map { it.nativeAppName }
                    // Counts distinct composite keys across every exam offered to the user, not
                    // only the enrolled ones.
                    val allEnrolledMockExamsSize = unfilteredExamsForUser.distinctBy { it.compositeKey.value }.size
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
                    Yb.k_2.b(BelveVanState(param))
                } else {
                    // With no enrolled exam matching, this falls back to the same choice as the
                    // mode and notify actions.
                    selectFromExams(unfilteredExamsForUser)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun loadExamContent(examMetadata: ExamMetadata): kc.b_2<*> {
        // Popups are shown for free exams or for exams the user is enrolled in.
        val showPopups = examMetadata.isFree == true || B1_2.t(datastore.enrolledKeys, examMetadata.compositeKey)
        val examLoaded = examContentLoader.selectExam(examMetadata, false, true)
                .c { ExamLoaded(showPopups) }
        // Loading runs on ioScheduler, then maps to ExamLoaded.
        return kc.b_2(examLoaded, ioScheduler)
    }

    /**
     * One exam loads directly. Several entries sharing one composite key prompt for a version.
     * Anything else, including an empty list, yields ActionSetDayStreak.
     */
    fun selectFromExams(exams: ArrayList<ExamMetadata>): Yb.k_2<*> {
        return when {
            exams.size == 1 -> loadExamContent(exams.first())
            exams.distinctBy { it.compositeKey.value }.size == 1 -> {
                val exam = exams.first()
                Yb.k_2.b(SelectExamVersionByName(exam.nativeAppName, exam.compositeKey.value))
            }
            else -> Yb.k_2.b(ActionSetDayStreak)
        }
    }
}
