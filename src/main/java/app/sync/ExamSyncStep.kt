package app.sync

import com.google.android.gms.internal.measurement.u1_2
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import java.util.Optional

/**
 * Like ResponseSelector, `kind` picks which branch of `apply(Any?)` runs; the other overrides
 * ignore it.
 */
class ExamSyncStep(val manager: AccountManager, val kind: Int) : bc.c_2<List<PrebuiltQuiz>, List<Quiz>, List<PrebuiltQuiz>>, bc.g_2<Any?, Any?>, bc.b_2<Unit?>, bc.e_2<ParseUser> {
    override fun apply(t: Any?): Any? {
        return when (kind) {
            1 -> {
                val bundle = t as AppBundle
                // The stored composite key is parsed and looked up in the bundle; a missing key or
                // an unmatched exam gives an empty Optional and leaves the selection unchanged.
                manager.examDataStore.prefs.getString("CompositeKey", null)
                    ?.let(u1_2::n)
                    ?.let(bundle::findExam)
                    .also { metadata ->
                        if (metadata != null) {
                            // The selection is updated in memory and then written to the cache, so
                            // a later cold start can load it.
                            manager.examDataStore.selectedExam = metadata
                            manager.cache.save(metadata, "ExamMetadata")
                        }
                    }
                    .let { Optional.ofNullable(it) }
            }
            3 -> manager.appBundle
                ?.let { Yb.k_2.b(it) }
                ?: manager.run {
                    // When there is no in-memory bundle, the cached one is loaded, kept on the
                    // manager and pushed to `bundleStore` before being emitted.
                    cache.load(AppBundle::class, "Bundle", true).also { appBundle = it; bundleStore.e(it) }
                        .let { Yb.k_2.b(it) }
                }
            else -> {
                val metadata = manager.userExamMetadata
                    ?: return Yb.e_2.i(Unit)

                // Returns early when the server already gave subject ids or there are no disabled
                // subjects, so flagged questions are only re-saved for the name-based case.
                if (metadata.disabledSubjectIds != null || metadata.disabledSubjects.isNullOrEmpty()) {
                    return Yb.e_2.i(Unit)
                }

                val unfilteredQuestions = manager.getQuestionList()
                val disabledSubjects = Ac.x_2.J0(Ac.r.G1(manager.getAvailableSubjects()))
                val filteredQuestions = when {
                    // An empty exclusion set copies the list unchanged and skips the filtering.
                    disabledSubjects.isEmpty() -> unfilteredQuestions.toList()
                    else -> unfilteredQuestions.filterNot(disabledSubjects::contains)
                }
                manager.saveFlaggedQuestions(filteredQuestions)
                    .j()
                    .j(ResponseSelector.ignoreUnit)
            }
        }
    }

    override fun accept(user: ParseUser) {
        AccountManager.identifyUser(manager, user, false)
    }

    override fun p(t1: Unit?, t2: Throwable?) {
        // The deletion is marked pending only when the step finished without an error. Either way,
        // `syncRelay` is signalled.
        manager.deletionPending = t2 == null
        manager.syncRelay.e(Unit)
    }

    override fun apply(t1: List<PrebuiltQuiz>, t2: List<Quiz>): List<PrebuiltQuiz> {
        // Removes prebuilt quizzes the user has already taken, matched by objectId, then keeps
        // only those whose window contains now.
        return t1.filter { quiz -> t2.none { quiz.objectId == it.prebuiltQuiz?.objectId } }
            .filter {
                val time = manager.clock.currentDateTime()
                val availableDate = it.availableDate?.iso
                val dueDate = it.dueDate?.iso
                // Available strictly before now and not yet due. A quiz with no available date is
                // never shown; one with no due date never expires. Example: available 09:00, due
                // 12:00, now 10:00 means it is kept.
                return@filter availableDate != null && availableDate.isBefore(time) && (dueDate == null || !dueDate.isBefore(time))
            }
    }
}
