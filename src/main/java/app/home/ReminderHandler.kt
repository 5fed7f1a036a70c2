/*
 * Groups three callbacks for the home view model. The Function picks by index: 0 returns an
 * Optional of the current selection, empty unless it is an out-of-free-questions route. Any other
 * index casts the input to a QuizMode and selects it. The BiFunction ignores both inputs and asks
 * the message config whether the referral greeting should show, updating the referral message's
 * visibility when it should. The Consumer pushes each state into the view model.
 */
package app.home

import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import app.common.HomeState
import app.home.HomeViewModel as StudyViewModel
import app.home.OutOfFreeQuestions as OutOfFreeQuestionsRoute
import app.home.State as StudyViewState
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
            else -> viewModel.onModeSelected(t as QuizMode, true)
        }
    }

    override fun apply(t1: List<*>, t2: Boolean): SetShowReferralGreeting {
        val studyViewModel = viewModel
        val show = studyViewModel.messageConfigUtil.shouldShowReferral(HomeState)
        if (show) {
            // A null anywhere along this chain leaves visibleStartingAt null, and the check below
            // treats that as visible.
            val visibleStartingAt = studyViewModel.datastore.userExamMetadata
                ?.messageConfig
                ?.referral
                ?.tenDayStreak
                ?.visibleStartingAt
            val date = studyViewModel.currentDateTimeWrapper.currentDate()
            // Show the referral message again unless it was already shown today
            val isVisible = visibleStartingAt == null || visibleStartingAt.iso.toLocalDate() != date
            studyViewModel.messageConfigUtil.updateReferralMessage(HomeState, isVisible)
        }
        // This returns the shouldShowReferral answer, not isVisible, so the greeting flag can be
        // true even when the message was already shown today.
        return SetShowReferralGreeting(show)
    }

    override fun accept(t: StudyViewState) {
        viewModel.setState(t)
    }
}
