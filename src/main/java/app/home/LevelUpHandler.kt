/*
 * Acts as one Function whose behaviour depends on index. Index 0 wraps the current quiz selection
 * in an Optional, which is empty unless the selection is an OpenTakeQuiz. Index 1 selects the
 * assignment mode. Any other index reads the input as exam metadata and returns an observable that
 * asks the remote API whether level-up is enabled, then emits a single SetIsLevelUpEnabled.
 */
package app.home

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import io.reactivex.rxjava3.functions.Function
import app.model.QuizMode
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Locale
import java.util.Optional

class LevelUpHandler(val viewModel: HomeViewModel, val index: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return when (index) {
            0 -> {
                val quizSelection = viewModel.currentState().quizSelection
                Optional.ofNullable(quizSelection as? OpenTakeQuiz)
            }
            1 -> viewModel.onModeSelected(QuizMode.ASSIGNMENT, true)
            else -> {
                // This branch requires an ExamMetadata input; any other type makes this cast
                // throw.
                val metadata = t as ExamMetadata
                val sync = viewModel.datastore
                val guid: String? = metadata.examGuid
                // Without an exam guid the request falls back to the bundle
                val request = if (guid != null) {
                    IsLevelUpEnabledRequest(guid.uppercase(Locale.ROOT))
                } else {
                    IsLevelUpEnabledRequest(bundleId = "gAlCkoUVLl")
                }
                val api = sync.remoteApiClient
                api.callWithSession { _, token ->
                    api.api.isLevelUpEnabled(token, api.amplitudeSessionId(), api.amplitudeUserId(), request).toObservable()
                }.map { it.result }.single(false)
                    .onErrorReturnItem(false)
                    .subscribeOn(sync.ioScheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .toObservable().map { SetIsLevelUpEnabled(it) }
            }
        }
    }
}
