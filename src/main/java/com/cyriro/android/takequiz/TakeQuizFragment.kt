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
import takequiz.TakeQuizBinder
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

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?): FragmentQuizBinding {
        return FragmentQuizBinding.inflate(inflater, group, false)
    }

    /**
     * The bottom button is shifted down by the top inset rather than padded, so its size is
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

        // Closing the grid sheet runs the quiz container's motion transition back to its start
        // state.
        binding.gridSheet?.setOnCloseTappedListener {
            binding.motionLayout.transitionToStart()
        }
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
