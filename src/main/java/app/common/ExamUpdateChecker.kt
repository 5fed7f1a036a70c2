/*
 * Loads exam content through ExamSelectionFlow and reports the outcome through callbacks. It also
 * holds the dialog, sheet and snackbar helpers that the exam dialog callbacks reach through it.
 * fetchIfOutdated either fetches the newer metadata first or passes the current metadata straight
 * to success, and fetchExamContent subscribes on ioScheduler and observes on the main thread.
 */
package app.common

import android.content.res.Resources
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.ExamSelectionFlow
import com.cyriro.android.api.common.ExamMetadata
import exam.selection.SwitchExamSheetUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Scheduler

/**
 *
 * Checks and fetches exam contents.
 *
 */
class ExamUpdateChecker(
  val examContentLoader: ExamSelectionFlow,
  val datastore: AccountManager,
  val selectedExamData: ExamDataStore,
  val ioScheduler: Scheduler,
  val updateCheckDialogUtil: ContentErrorDialogHelper,
  val switchExamSheetUtil: SwitchExamSheetUtil,
  val snackbarUtil: SnackbarUtil,
  val resources: Resources
) {

  /**
   * Fetches the content of [newMetadata], if given, before passing [metadata] to [success].
   */
  fun fetchIfOutdated(
    metadata: ExamMetadata,
    newMetadata: ExamMetadata?,
    success: (
        ExamMetadata
      ) -> Unit
  ) {
    // After a successful fetch, success still receives the old metadata rather than newMetadata,
    // and a failure goes to ExamUpdateAction with index 0.
    if (newMetadata != null) fetchExamContent(
        metadata = newMetadata, success = { success(metadata) }, error = ExamUpdateAction(this, 0)
    )
    else {
      success.invoke(metadata)
    }
  }

  /**
   * Fetches exam content. Success or failure will run supplied lambdas.
   */
  fun fetchExamContent(
    metadata: ExamMetadata,
    prefetch: Boolean = true,
    success: () -> Unit = {},
    error: () -> Unit
  ) {
    // Both subscribe handlers are empty, so results are used only through doOnSuccess and
    // doOnError.
    examContentLoader.selectExam(
        metadata, false, prefetch
    )
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeOn(ioScheduler)
        .doOnError { error() }
        .doOnSuccess { success() }
        .subscribe({}, {})
  }
}
