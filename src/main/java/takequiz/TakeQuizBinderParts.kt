package takequiz

import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.viewpager2.widget.ViewPager2
import com.cyriro.android.R
import com.cyriro.android.takequiz.TakeQuizFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.functions.Consumer

/**
 * Consumers of the take-quiz fragment's own events; [kind] selects it: 0 (a tap of the exit button) closes the
 * question grid sheet first, any other value (the fragment's view events) opens a question image, given by its
 * URL, in the zoomable image view.
 */
class FragmentConsumer(val fragment: TakeQuizFragment, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        val binding = fragment.binding!!
        when (kind) {
            0 -> binding.motionLayout.transitionToStart()
            else -> if (value is String) {
                binding.photoView.setImageUrl(value)
                // The reverse of TakeQuizFragment.fadeOutOverlay: the overlay shows over the quiz container.
                binding.contentFrame?.run {
                    alpha = 1f
                    visibility = View.VISIBLE
                }
            }
        }
    }
}

/**
 * Consumers of the binder; [kind] selects it: 0 draws the view state on the fragment, any other value (a tap of the
 * community stats button) shows or hides the community stats of the question.
 */
class BinderConsumer(val binder: TakeQuizBinder, val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> binder.view.render(value as TakeQuizViewState)
            else -> {
                val viewModel = binder.view.viewModel
                val state = viewModel.currentState()
                viewModel.setState(viewModel.reduce(SetShowCommunityStats(!state.showCommunityStats), state))
            }
        }
    }
}

/** The taps of the dialogs and sheets, each already the TakeQuizEvent it stands for. */
object DialogActionTransformer : ObservableTransformer<Any, TakeQuizEvent> {
    override fun apply(upstream: Observable<Any>): Observable<TakeQuizEvent> = upstream.map { it as TakeQuizEvent }
}

/** The pager's scroll states (ViewPager2.SCROLL_STATE_*), from subscription until dispose. */
fun pageScrollStateChanges(pager: ViewPager2): Observable<Int> = Observable.create { emitter ->
    val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            emitter.onNext(state)
        }
    }
    pager.registerOnPageChangeCallback(callback)
    emitter.setCancellable { pager.unregisterOnPageChangeCallback(callback) }
}

/** The latest view state of [viewState] as Compose state: null until the first one. */
@Composable
private fun latest(viewState: Observable<TakeQuizViewState>): TakeQuizViewState? {
    val state by produceState<TakeQuizViewState?>(null, viewState) {
        val disposable = viewState.observeOn(AndroidSchedulers.mainThread()).subscribe { value = it }
        awaitDispose { disposable.dispose() }
    }
    return state
}

/**
 * The Compose part of the quiz's header and footer: the button that leaves a finished quiz, drawn from the view
 * state's SubmitButtonState (underlined while the keyword sheet is open); a tap is the fragment's submit tap.
 */
@Composable
fun TakeQuizUiHeaderFooter(viewState: Observable<TakeQuizViewState>, fragment: TakeQuizFragment) {
    val buttonState = latest(viewState)?.submitButtonState ?: return
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Button(
            onClick = { fragment.onSubmitTapped.onNext(Unit) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(buttonState.backgroundColorId),
                contentColor = colorResource(buttonState.textColorId),
            ),
        ) {
            Text(
                text = stringResource(buttonState.titleId),
                textDecoration = if (buttonState.shouldUnderline) TextDecoration.Underline else null,
            )
        }
    }
}

/**
 * A nudge to flag questions: shown while the current question can be flagged and no question of the quiz is
 * flagged yet; a tap flags the question, as the flag button does.
 */
@Composable
fun FlaggingNudgeUi(viewState: Observable<TakeQuizViewState>, fragment: TakeQuizFragment) {
    val state = latest(viewState) ?: return
    if (!state.footerState.flagButtonState.isEnabled || state.questionGridSheetViewState.flaggedCount != "0") return
    Box(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
        Button(onClick = { fragment.binding!!.flagIcon.performClick() }) {
            Text(text = stringResource(R.string.take_quiz_flagging_nudge))
        }
    }
}
