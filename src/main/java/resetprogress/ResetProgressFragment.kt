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

@AndroidEntryPoint
internal class ResetProgressFragment: DialogFragment() {

    private var binding: SectionBinding? = null

    private val viewModel by viewModels<ResetProgressViewModel>()

    private lateinit var disposable: Zb.a_2

    init {
        // Back press and outside taps cannot close the dialog; only the buttons and the success
        // effect do.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_reset_progress_confirm, container, false)

        val root = view as LinearLayout
        val buttonCancel = view.findViewById<Button>(R.id.review_examTypeTextView)
        // Both views are checked before the binding is built, so a layout without them fails at
        // once with the missing resource name.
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
        // Releases the state, action, effect and cancel observers; disposable is set in
        // onViewCreated, so this assumes that ran.
        this.disposable.dispose()

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collects every observer made below so onDestroyView can release them together.
        val disposable = Zb.a_2(0)
        val viewModel = viewModel

        // Each reset click is combined with the latest state and the result is pushed back as the new state.
        val resetStates = binding!!.reset.clicks()
            .t { viewModel.datastore.resetProgress() }
            .v(viewModel.initialState, ResetProgressReducer.reducer)
        val stateObserver = fc.f_2 { state: ResetProgressState -> viewModel.setState(state) }
        try {
            // A NullPointerException is rethrown as is; any other Throwable is wrapped before it
            // is thrown.
            resetStates.r(jc.l(stateObserver, dc.b_2.a, dc.b_2.f))
        } catch (e: NullPointerException) {
            throw e
        } catch (e: Throwable) {
            throw kotlin.jvm.internal.j_2.h(e, e, "Actually not, but can't throw other exceptions due to RS", e)
        }
        disposable.a(stateObserver)

        // Actions and effects are observed on the scheduler from Xb.c_2.a() before they touch
        // views.
        val actions = viewModel.viewStates.n(Xb.c_2.a())
        val actionObserver = fc.f_2 { action: UserAction ->
            if (action is SetResetting) {
                binding!!.reset.setLoading(action.isResetting)
            }
        }
        actions.r(actionObserver)
        disposable.a(actionObserver)

        val effects = viewModel.effects.n(Xb.c_2.a())
        val effectObserver = fc.f_2 { effect: Callbacks ->
            if (effect.shouldDismiss) {
                dismiss()
            }
        }
        effects.r(effectObserver)
        disposable.a(effectObserver)

        // Cancel closes the dialog directly without sending anything to the view model.
        val cancelClicks = com.bumptech.glide.c_2.i(binding!!.cancel).n(Xb.c_2.a())
        val cancelObserver = fc.f_2 { _: Any -> dismiss() }
        cancelClicks.r(cancelObserver)
        disposable.a(cancelObserver)

        // Assigned last, after every observer has been added.
        this.disposable = disposable
    }
}
