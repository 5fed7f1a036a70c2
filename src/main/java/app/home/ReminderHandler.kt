package app.home

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import messages.MessageKey
import app.model.QuizMode
import java.util.Optional

class ReminderHandler(val viewModel: StudyViewModel, val index: Int) :
    Function<Any, Any>,
    Consumer<StudyViewState>,
    BiFunction<List<*>, Boolean, SetShowReferralGreeting> {

    override fun apply(t: Any): Any {
        return when (index) {
            0 -> {
                val quizSelection = viewModel.currentState().quizSelection
                Optional.ofNullable(quizSelection as? OutOfFreeQuestionsRoute)
            }
            else -> viewModel.selectMode(t as QuizMode, true)
        }
    }

    override fun apply(t1: List<*>, t2: Boolean): SetShowReferralGreeting {
        val studyViewModel = viewModel
        val show = studyViewModel.datastore.shouldShowReferral(MessageKey.REFERRAL)
        if (show) {
            val visibleStartingAt = studyViewModel.sync.userExamMetadata
                ?.messageConfig
                ?.referral
                ?.lastSeen
                ?.visibleStartingAt
            val date = studyViewModel.currentDateTimeWrapper.now()
            // Show the referral message again unless it was already shown today
            val isVisible = visibleStartingAt == null || visibleStartingAt.iso.toLocalDate() != date
            studyViewModel.datastore.updateReferralMessage(MessageKey.REFERRAL, isVisible)
        }
        return SetShowReferralGreeting(show)
    }

    override fun accept(t: StudyViewState) {
        viewModel.setState(t)
    }
}
