package com.cyriro.android.takequiz

import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import account.details.OnBackPressedHandler
import com.google.android.gms.internal.measurement.Z1_2
import app.ui.binding.QuizScreenBinding as FragmentQuizBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import quiz.QuizPresenterFragment
import quiz.results.titleRes
import takequiz.TakeQuizBinder
import Ga.KeywordVote
import androidx.viewpager2.widget.ViewPager2
import takequiz.KeywordDefinitionData
import takequiz.KeywordTapEvent
import takequiz.TakeQuizEvent
import takequiz.TakeQuizViewState
import takequiz.TakeQuizViewModel
import io.reactivex.rxjava3.core.Observable as StateSubject

class TakeQuizFragment : QuizPresenterFragment<TakeQuizViewModel, FragmentQuizBinding>() {

    override val themeResId: Int = 2132083306

    lateinit var presenter: TakeQuizBinder

    private val onBackPressedCallback = OnBackPressedHandler(8, this)

    override val viewModelClass = TakeQuizViewModel::class.java

    val disposer = ActionSubject.create<Any>()

    val scrollSubject = ActionSubject.create<Any>()
    val selectionSubject = ActionSubject.create<Any>()
    val timerSubject = ActionSubject.create<Any>()
    val nextSubject = ActionSubject.create<Any>()
    val previousSubject = ActionSubject.create<Any>()
    val bookmarkSubject = ActionSubject.create<Any>()
    val imageSubject = ActionSubject.create<Any>()
    val closeSubject = ActionSubject.create<Any>()
    val flagSubject = ActionSubject.create<Any>()
    val submitSubject = ActionSubject.create<Any>()
    val transitionSubject = ActionSubject.create<Any>()
    val resultSubject = ActionSubject.create<Any>()
    val dismissSubject = ActionSubject.create<Any>()
    val gridSubject = ActionSubject.create<Any>()
    val answerSubject = ActionSubject.create<Any>()

    // The screen's taps and page events that TakeQuizBinder reads (the question pages and sheets emit them).

    /** Back presses while no zoomed image is open (OnBackPressedHandler 8); they leave like the exit button. */
    val backPresses = ActionSubject.create<Unit>()
    val onSubmitTapped = ActionSubject.create<Unit>()
    /** The pager's selected page and, once a scroll comes to rest, its page. */
    val onPageSelected = ActionSubject.create<Int>()
    val onPageSettled = ActionSubject.create<Int>()
    val onUpgradeTapped = ActionSubject.create<TakeQuizEvent>()
    val onKeywordDefinitionCloseButtonTapped = ActionSubject.create<TakeQuizEvent>()
    val onKeywordTapped = ActionSubject.create<KeywordTapEvent>()
    val onNextQuestionRequested = ActionSubject.create<Unit>()
    val onAnswerSwipedLeft = ActionSubject.create<Unit>()
    val onAnswerSwipedRight = ActionSubject.create<Unit>()
    /** The id of a tapped choice. */
    val onAnswerSelected = ActionSubject.create<String>()
    /** The serial of the question whose answer is to be checked, whose passage or explanation is toggled. */
    val onCheckAnswerTapped = ActionSubject.create<String>()
    val onShowPassageTapped = ActionSubject.create<String>()
    val onShowExplanationTapped = ActionSubject.create<String>()
    val onRefreshQuizTapped = ActionSubject.create<Unit>()
    val onKeywordDefinitionRated = ActionSubject.create<Pair<KeywordDefinitionData, KeywordVote>>()
    /** Events of the screen's own views, such as the URL of a question image to zoom. */
    val viewEvents = ActionSubject.create<Any>()

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentQuizBinding {
        return FragmentQuizBinding.inflate(inflater, group, false)
    }

    /**
     * The zoomed image's close button is shifted down by the top inset rather than padded, so its size is
     * unchanged while the toolbar, page indicator, counter and menu icon are padded to clear the
     * status bar.
     */
    override fun applyTopInset(insets: Insets) {
        with(binding) {
            actionButton.translationY = insets.top.toFloat()
            pageIndicator?.updatePadding(top = insets.top)
            counterText.updatePadding(top = insets.top)
            menuIcon?.updatePadding(top = insets.top)
            toolbar.updatePadding(top = insets.top)
        }
    }

    override fun setupBackHandling() {
        Z1_2.z(this)
        Z1_2.y(this)
        with(requireActivity().onBackPressedDispatcher) {
            addCallback(
                    viewLifecycleOwner,
                    onBackPressedCallback
            )
        }

        // The pager's page events feed onPageSelected and onPageSettled.
        binding.questionPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            /** Whether the page is moving under the user's finger (not under setCurrentItem). */
            var isDragged = false

            override fun onPageSelected(position: Int) {
                onPageSelected.onNext(position)
                // A swipe to the next or previous page moves the quiz to that question; the state then keeps
                // the pager there.
                if (isDragged) {
                    val current = viewModel.currentState().quiz.selectedQuestionIndex
                    if (position > current) {
                        onAnswerSwipedLeft.onNext(Unit)
                    } else if (position < current) {
                        onAnswerSwipedRight.onNext(Unit)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    isDragged = true
                }
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isDragged = false
                    onPageSettled.onNext(binding.questionPager.currentItem)
                }
            }
        })

        // Closing the grid sheet runs the quiz container's motion transition back to its start
        // state.
        binding.gridSheet?.setOnCloseTappedListener {
            binding.motionLayout.transitionToStart()
        }
        // The zoomed image's close button closes it as back does.
        binding.actionButton.setOnClickListener { fadeOutOverlay() }
    }

    override fun providePresenter() = presenter

    /**
     * Clears the photo first, then fades the overlay out. The quiz container is made visible as
     * the fade starts so it is already showing under the overlay, and the overlay is hidden only
     * at the end so it cannot catch touches once transparent.
     */
    fun fadeOutOverlay() {
        with(this.binding) {
            photoView.setImageDrawable(null)
            contentFrame?.run {
                animate()
                    .alpha(0f)
                    .withStartAction { binding.motionLayout.isVisible = true }
                    .withEndAction { isVisible = false }
                    .start()
            }
        }
    }

    /** Draws what the binder's state callbacks leave: the quiz mode's title; the pager may be swiped only while the questions are loaded. */
    fun render(viewState: TakeQuizViewState) {
        binding.titleText.setText(viewModel.currentState().quiz.mode.titleRes)
        binding.questionPager.isUserInputEnabled = viewState.questionViewStates.isNotEmpty()
        // The pages: one per entry of questionViewStates.
        val pager = binding.questionPager
        val adapter = pager.adapter as? QuestionPageAdapter ?: QuestionPageAdapter(this).also { pager.adapter = it }
        val pageCountChanged = adapter.itemCount != viewState.questionViewStates.size
        adapter.submit(viewState.questionViewStates)
        // FragmentCallback 26 moves the pager when the current question changes; a question selected before
        // its page existed (a restored quiz whose questions were loading) is shown once the pages arrive.
        if (pageCountChanged && pager.currentItem != viewState.viewPagerCurrentItem) {
            pager.setCurrentItem(viewState.viewPagerCurrentItem, false)
        }
    }

    companion object {
        // Maps the state, drops repeats and delivers it on the main thread until the disposables are cleared.
        @JvmStatic
        fun subscribeToState(
                source: StateSubject<out Any>,
                disposables: CompositeDisposable,
                mapper: (Any) -> Any,
                onNext: (Any) -> Unit
        ) {
            // distinctUntilChanged compares mapped values with equals, so a new state that maps to
            // an equal value does not reach onNext.
            val observer = source.map(mapper)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext)
            // Adding to the composite ties this subscription's life to it; clearing or disposing
            // the composite stops delivery.
            disposables.add(observer)
        }
    }
}
