package quiz.results

import com.cyriro.android.quizresults.QuizResultsFragment

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

class QuizResultsPresenter(
    override val view: QuizResultsFragment,
    private val navigator: QuizResultsAction,
    private val referralsSheetUtil: ReferralInfoSubscriber,
    private val ralroTecBottomSheetUtil: RalroTecSheetController
) : FragmentPresenter<QuizResultsFragment, QuizResultsViewModel>() {

    override fun bindViewModel(viewModel: QuizResultsViewModel) =
            CompositeDisposable().also { subscriptions ->

                // View events feeding the view model's state
                subscriptions.add(
                    viewModel.bind(
                        onGotItTapped = view.binding.gotItCard.onActionTapped,
                        onQuestionTapped = view.adapter.onQuestionTapped,
                        onReviewTapped = com.bumptech.glide.c_2.i(view.binding.reviewButton),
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
                    viewModel.navigationEvents
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { navigator.navigate(it) }
                )

                subscriptions.add(
                    com.bumptech.glide.c_2.i(view.binding.actionButton)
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
