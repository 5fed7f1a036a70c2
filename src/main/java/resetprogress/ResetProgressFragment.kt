/*
 * Shows a confirm dialog for resetting progress. onCreateView checks that both buttons exist and
 * builds the binding. onViewCreated sends reset clicks through the datastore call and the reducer
 * into the view model's state. It also turns the view model's actions and effects into the
 * button's loading spinner and dismissal. onDestroyView disposes every subscription made in
 * onViewCreated.
 */
package resetprogress

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.coroutine.SectionBinding
import com.cyriro.android.R
import com.cyriro.android.widget.PPLoadingButton
import dagger.hilt.android.AndroidEntryPoint
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable

@AndroidEntryPoint
internal class ResetProgressFragment: DialogFragment() {

    /**
     * Null until onCreateView runs; the !! reads in onViewCreated rely on that order.
     */
    private var binding: SectionBinding? = null

    // The activity's factory is Hilt's, which builds the view model with its account manager.
    private val viewModel by viewModels<ResetProgressViewModel>(factoryProducer = { requireActivity().defaultViewModelProviderFactory })

    /**
     * Set at the end of onViewCreated. If onDestroyView ran before that, reading this lateinit
     * field would throw UninitializedPropertyAccessException.
     */
    private lateinit var disposable: CompositeDisposable

    init {
        // Back presses and outside taps do not close the dialog, so only the cancel button or a
        // dismiss effect can.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_reset_progress_confirm, container, false)

        val root = view as LinearLayout
        // Each required view is looked up by id, and a missing one fails at once with its resource
        // name in the message.
        val buttonCancel = view.findViewById<Button>(R.id.review_examTypeTextView)
        if (buttonCancel == null) {
            val missingId = view.resources.getResourceName(R.id.review_examTypeTextView)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        val buttonReset = view.findViewById<PPLoadingButton>(R.id.reset_button)
        if (buttonReset == null) {
            val missingId = view.resources.getResourceName(R.id.reset_button)
            throw NullPointerException("Missing required view with ID: ".plus(missingId))
        }
        binding = SectionBinding(root, buttonCancel, buttonReset, 3)

        return view
    }

    override fun onDestroyView() {
        this.disposable.dispose()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val disposable = CompositeDisposable()
        val viewModel = viewModel

        // Each reset click is combined with the latest state and the result is pushed back as the new state.
        val resetStates = binding!!.reset.clicks()
            // Resetting while the call runs, done when it answers, cancelled when it fails.
            .switchMap {
                // A new click disposes the previous call, so only the latest call's outcome
                // reaches the scan.
                viewModel.datastore.resetProgress().toObservable()
                    .map<ResetProgressAction> { RalsaRoResult }
                    .startWithItem(LocalTimeState)
                    .onErrorReturnItem(ResetProgressCancelled)
            }
            .scan(viewModel.initialState) { state, action -> ResetProgressReducer.reducer.apply(action, state) }
        // scan first emits the seed, then one state per action. Since the reducer wraps only the
        // action, each state holds just the latest one, for example LocalTimeState, then
        // RalsaRoResult.
        val stateObserver = resetStates.subscribe { state: ResetProgressState -> viewModel.setState(state) }
        disposable.add(stateObserver)

        // Actions and effects are observed on the main thread before they touch
        // views.
        val actions = viewModel.viewStates.observeOn(AndroidSchedulers.mainThread())
        // The button shows loading on SetResetting(true) while a call runs and stops on
        // SetResetting(false) after a cancel.
        val actionObserver = actions.subscribe { action: UserAction ->
            if (action is SetResetting) {
                binding!!.reset.loading = action.isResetting
            }
        }
        disposable.add(actionObserver)

        val effects = viewModel.effects.observeOn(AndroidSchedulers.mainThread())
        // Dismissing ends the view, and onDestroyView then disposes these subscriptions.
        val effectObserver = effects.subscribe { effect: Callbacks ->
            if (effect.shouldDismiss) {
                dismiss()
            }
        }
        disposable.add(effectObserver)

        // Cancel does not touch the datastore. The dismissal disposes the composite, which also
        // disposes any reset call still running in the switchMap chain.
        val cancelClicks = binding!!.cancel.clicks().observeOn(AndroidSchedulers.mainThread())
        val cancelObserver = cancelClicks.subscribe { _: Any -> dismiss() }
        disposable.add(cancelObserver)

        // The local composite is stored only after all four subscriptions are added to it.
        this.disposable = disposable
    }
}
