/*
 * Supplies exam-sync callbacks for RxJava chains, choosing behaviour by `kind` from one shared
 * AccountManager. Kind 1 restores the saved exam selection from a bundle, kind 3 yields the app
 * bundle from memory or disk, and other kinds request a session built from the disabled subjects.
 * The same object also identifies a signed-in user, records how a sync ended, and filters prebuilt
 * quizzes down to the ones still open and not yet taken.
 */
package app.sync

import app.serial.ValueJsonAdapter
import com.cyriro.android.api.common.AppBundle
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import com.cyriro.android.api.common.CompositeKey
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import java.util.Optional

class ExamSyncStep(val manager: AccountManager, val kind: Int) : BiFunction<List<PrebuiltQuiz>, List<Quiz>, List<PrebuiltQuiz>>, Function<Any, Any>, Consumer<ParseUser> {
    override fun apply(t: Any): Any {
        return when (kind) {
            1 -> {
                val bundle = t as AppBundle
                // The saved composite key is decoded and looked up in the bundle. If either step
                // yields null, nothing is stored and an empty Optional is returned. Otherwise the
                // found exam is selected and written to storage before being wrapped.
                manager.examDataStore.prefs.getString("CompositeKey", null)
                    ?.let { ValueJsonAdapter(9).fromJsonValue(it) as CompositeKey? }
                    ?.let(bundle::findExam)
                    .also { metadata ->
                        if (metadata != null) {
                            manager.examDataStore.setSelectedExam(metadata)
                            manager.fileStorage.writeToStorage(metadata, "ExamMetadata")
                        }
                    }
                    .let { Optional.ofNullable(it) }
            }
            3 -> manager.appBundle
                ?.let { Single.just(it) }
                ?: manager.run {
                    // When there is no in-memory bundle, the cached one is loaded, kept on the
                    // manager and pushed to `bundleRelay` before being emitted.
                    fileStorage.readFromStorage(AppBundle::class, "Bundle", true).also { appBundle = it; bundleRelay.onNext(it) }
                        .let { Single.just(it) }
                }
            else -> {
                // With no metadata, with subject ids already set, or with no disabled subject
                // names, the step emits a bare Unit and sends no request.
                val metadata = manager.userExamMetadata
                    ?: return Observable.just(Unit)

                if (metadata.disabledSubjectIds != null || metadata.disabledSubjects.isNullOrEmpty()) {
                    return Observable.just(Unit)
                }

                val unfilteredQuestions = manager.getQuestionList()
                val disabledSubjects = metadata.disabledSubjects.orEmpty().toSet()
                // The exam's subjects that the user disabled by name are sent as disabled.
                val filteredQuestions = unfilteredQuestions.filter { it.name in disabledSubjects }
                manager.fetchSession(filteredQuestions.map { it.name })
                    .toObservable()
                    .map(ResponseSelector.ignoreUnit)
            }
        }
    }

    override fun accept(user: ParseUser) {
        manager.identifyUser(user, false)
    }

    fun accept(t1: Unit?, t2: Throwable?) {
        // A sync that finished without an error is marked done (`deletionPending`), so hasAccess skips
        // it until the next session load. Either way, `syncRelay` is signalled.
        manager.deletionPending = t2 == null
        manager.syncRelay.onNext(Unit)
    }

    override fun apply(t1: List<PrebuiltQuiz>, t2: List<Quiz>): List<PrebuiltQuiz> {
        // Quizzes whose object id matches any quiz's prebuiltQuiz are dropped. The rest must have
        // an available date strictly before now, and either no due date or a due date not before
        // now, so a quiz due exactly now is kept.
        return t1.filter { quiz -> t2.none { quiz.objectId == it.prebuiltQuiz?.objectId } }
            .filter {
                val time = manager.clock.currentDateTime()
                val availableDate = it.availableDate?.iso
                val dueDate = it.dueDate?.iso
                return@filter availableDate != null && availableDate.isBefore(time) && (dueDate == null || !dueDate.isBefore(time))
            }
    }
}
