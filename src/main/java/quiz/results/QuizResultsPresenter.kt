package quiz.results

import com.cyriro.android.quizresults.QuizResultsFragment

import app.presenter.Presenter
import app.ralrotec.RalroTecSheetController
import app.ralrotec.LevelUpConfigParams
import app.referrals.ReferralInfoSubscriber
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class QuizResultsPresenter(
    private val view: QuizResultsFragment,
    private val navigator: QuizResultsAction,
    private val referralsSheetUtil: ReferralInfoSubscriber,
    private val ralroTecBottomSheetUtil: RalroTecSheetController
) : Presenter<QuizResultsViewModel>() {

    override fun createDisposables(viewModel: QuizResultsViewModel) =
            CompositeDisposable().also { subscriptions ->

                // View events feeding the view model's state
                subscriptions.add(
                    viewModel.bind(
                        onGotItTapped = view.binding.gotItCard.onActionTapped,
                        onQuestionTapped = view.adapter!!.selectionState,
                        onReviewTapped = view.binding.reviewButton.clicks(),
                        onReferralCardActionTapped = view.binding.referralCard.onActionTapped,
                        onReferralCardDismissTapped = view.binding.referralCard.onDismissTapped
                    )
                )

                subscriptions.add(
                    viewModel.viewStates
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(view::render)
                )

                subscriptions.add(
                    viewModel.effects
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            // A Level Up quiz's Done opens the Level Up sheet on its subjects page.
                            if (it == ActionSetTheme) ralroTecBottomSheetUtil.showConfig(LevelUpConfigParams(true))
                            navigator.navigate(it)
                            // The tap is carried out once: cleared, it is not carried out again when the screen is
                            // attached again (Back from the review or the retake) or its state changes.
                            viewModel.updateIfChanged(viewModel.currentState().copy(tapEvent = NoOpEvent))
                        }
                )

                subscriptions.add(
                    view.binding.actionButton.clicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { navigator.close() }
                )

                // Referral card action opens the referrals sheet
                subscriptions.add(
                    view.binding.referralCard.onActionTapped
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { referralsSheetUtil.show(view) }
                )
            }
}
