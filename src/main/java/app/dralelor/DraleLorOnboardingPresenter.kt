/*
 * Turns the mock exam onboarding sheet's inputs into state changes, and the view model's output
 * back into screen updates. createDisposables maps the adapter's exam and checkbox actions, the
 * pager's page changes and the two button taps into actions. It folds each action into the view
 * model's current state on the main thread, and subscribes render to the view states and handle to
 * the effects. A tap is kept in the state as a tap event, and handle resets it to NoTap once its
 * effect is carried out.
 */
package app.dralelor

import android.content.res.Resources
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import analytics.ChoosePlanSource
import app.common.SimpleDialogUtil
import app.presenter.Presenter
import J5.ButtonUtils
import com.cyriro.android.R
import com.cyriro.android.base.SimpleDialogFragment
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * Presenter of the mock exam onboarding sheet: folds the pager, button and page-row events into the
 * view model's state, renders its view states and carries out its effects.
 */
class DraleLorOnboardingPresenter(
    private val view: DraleLorOnboardingFragment,
    private val simpleDialogUtil: SimpleDialogUtil,
    private val resources: Resources,
) : Presenter<DraleLorOnboardingViewModel>() {

    override fun createDisposables(viewModel: DraleLorOnboardingViewModel): Disposable {
        val disposables = CompositeDisposable()
        val binding = view.binding
        val adapter = view.adapter

        // The pager takes no swipes, so its page changes come from the buttons only.
        val pageSelections = Observable.create<Int> { emitter ->
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = emitter.onNext(position)
            }
            binding.pager.registerOnPageChangeCallback(callback)
            // The callback is unregistered when the subscription is disposed, so the pager does
            // not keep calling into a torn-down presenter.
            emitter.setCancellable { binding.pager.unregisterOnPageChangeCallback(callback) }
        }

        // Every input goes through this one subscription, so actions are reduced one at a time,
        // each against the state the previous one left.
        Observable.merge(
            listOf(
                adapter.examActions.map { SetDraleLorId(it as String) },
                adapter.checkboxActions.map { SetExtraTimeIsCheckedAction(it as Boolean) },
                pageSelections.map { SetCurrentPageIndexAction(it) },
                binding.actionButton.clicks().map {
                    val state = viewModel.currentState()
                    // NextTappedAction gets whether the current page is the last one. With three
                    // pages, index 2 equals itemCount - 1 and gives true; index 0 or 1 gives
                    // false.
                    SetTapEvent(NextTappedAction(state.currentPageIndex == adapter.itemCount - 1))
                },
                binding.skipButton.clicks().map { SetTapEvent(CloseTapped) },
            )
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { viewModel.updateIfChanged(reduce(viewModel.currentState(), it)) }
            .also { disposables.add(it) }

        viewModel.viewStates
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { render(it) }
            .also { disposables.add(it) }

        viewModel.effects
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handle(it, viewModel) }
            .also { disposables.add(it) }

        // The info button of the details page explains the extra time option.
        adapter.detailsActions
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                simpleDialogUtil.showDialog(
                    R.string.fragment_mock_exam_onboarding_extra_time_title,
                    resources.getString(R.string.fragment_mock_exam_onboarding_extra_time_message),
                    arrayOf(SimpleDialogFragment.ButtonConfig(R.id.cannotSyncOkButton, R.string.dialog_button_ok, 2132083121, 2131099782)),
                    true,
                )
            }
            .also { disposables.add(it) }

        // Disposing the returned composite ends every subscription at once, including the page
        // callback's registration.
        return disposables
    }

    /** Folds one action into the state; each action replaces one field. */
    fun reduce(state: State, action: OnboardingAction): State = when (action) {
        is SetDraleLorId -> state.copy(selectedDraleLorId = action.id)
        is SetExtraTimeIsCheckedAction -> state.copy(extraTimeIsChecked = action.isChecked)
        is SetCurrentPageIndexAction -> state.copy(currentPageIndex = action.index)
        is SetTapEvent -> state.copy(tapEvent = action.tapEvent)
        else -> state
    }

    fun render(viewState: DraleLorOnboardingViewState) = with(view.binding) {
        view.adapter.submitList(viewState.pages)
        // The pager is moved only when it shows a different page, so rendering a page index that
        // came from the pager itself does not set it again.
        if (pager.currentItem != viewState.currentPageIndex) {
            pager.currentItem = viewState.currentPageIndex
        }
        ButtonUtils.setAccessibleText(titleView, viewState.pageNumberText)
        nextButton.isVisible = viewState.backButtonIsVisible
        actionButton.isEnabled = viewState.nextButtonIsEnabled
        actionButton.setText(viewState.nextButtonTextResId)
    }

    /**
     * Carries out an effect. The tap is cleared afterwards, so the same button tapped again makes a
     * new effect instead of one that distinctUntilChanged drops.
     */
    fun handle(effect: OnboardingEffect, viewModel: DraleLorOnboardingViewModel) {
        // Effects other than these four return before the tap is cleared, so the tap stays in the
        // state.
        when (effect) {
            is StartQuiz -> {
                // The result goes to the listener before the sheet is dismissed.
                view.primaryListener(effect.result)
                view.dismiss()
            }
            // Only the pager is moved here; its page callback then reports the new index, which is
            // reduced into currentPageIndex.
            NextPage -> view.binding.pager.currentItem = view.binding.pager.currentItem + 1
            ShowUpgrade -> {
                view.secondaryListener(ChoosePlanSource.MOCK_EXAM_SETUP)
                view.dismiss()
            }
            Close -> view.dismiss()
            else -> return
        }
        viewModel.updateIfChanged(viewModel.currentState().copy(tapEvent = NoTap))
    }
}
