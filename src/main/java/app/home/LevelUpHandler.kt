package app.home

import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.request.IsLevelUpEnabledRequest
import io.reactivex.rxjava3.functions.Function
import app.model.QuizMode
import rxutil.SingleExtensions
import java.util.Locale
import java.util.Optional

class LevelUpHandler(val viewModel: StudyViewModel, val index: Int) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        return when (index) {
            0 -> {
                val quizSelection = viewModel.currentState().quizSelection
                Optional.ofNullable(quizSelection as? OpenTakeQuiz)
            }
            1 -> viewModel.selectMode(QuizMode.ASSIGNMENT, true)
            else -> {
                val metadata = t as ExamMetadata
                val sync = viewModel.sync
                val guid = metadata.exam.guid
                // Without an exam guid the request falls back to the bundle
                val request = if (guid != null) {
                    IsLevelUpEnabledRequest(guid.uppercase(Locale.ROOT))
                } else {
                    IsLevelUpEnabledRequest(bundleId = "gAlCkoUVLl")
                }
                val api = sync.api
                SingleExtensions.observeWith(
                    api.execute { api.isLevelUpEnabled(request) }
                        .onErrorReturnItem(false)
                        .subscribeOn(sync.ioScheduler),
                    sync.mainScheduler
                ).toObservable().map(StudyLambdas.LEVEL_UP_RESULT)
            }
        }
    }
}
