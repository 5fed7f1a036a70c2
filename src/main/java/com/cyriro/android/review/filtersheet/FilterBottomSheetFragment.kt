/*
 * A bottom sheet lets the user pick subjects, either as the review filter or, when
 * Params.isEditingExamSubjects is set, to choose the exam's subjects. In exam mode it gets its own
 * theme, cannot be cancelled and relabels its icon, title and submit button. Params travel in the
 * arguments under the key "Params", where getTheme, onViewCreated and FilterViewModel read them.
 * The presenter is driven in lifecycle order: bind after the views exist, attach on resume, detach
 * on pause and unbind when the views are destroyed. render copies each FilterBottomSheetViewState
 * onto the views.
 */
package com.cyriro.android.review.filtersheet

import app.ui.binding.SubjectSelectionBinding
import app.filter.FilterBottomSheetBinder
import app.filter.HiltBottomSheetFragment
import app.filter.Marker
import app.filter.FilterBottomSheetView
import app.filter.FilterBottomSheetViewState
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.parcelize.Parcelize

@AndroidEntryPoint
class FilterBottomSheetFragment : HiltBottomSheetFragment<SubjectSelectionBinding>(), Marker, FilterBottomSheetView {

    override val isSkipCollapsed: Boolean = true

    override val isFullHeight: Boolean = true

    @Inject lateinit var presenter: FilterBottomSheetBinder
    private val viewModel: FilterViewModel by viewModels()

    /**
     * Set by FilterSheetLauncher; cleared in onDismiss so a dismissed sheet no longer holds the
     * launcher's lambda.
     */
    var dismissCallback: ((Set<Subject>) -> Unit)? = null
    /**
     * Runs on every dismissal, however the sheet was closed.
     */
    var dismissAction: (() -> Unit)? = null

    override fun getTheme(): Int {
        // Missing arguments or a false flag fall back to the regular filter theme.
        val params = arguments?.getParcelable<Params>("Params")
        return if (params?.isEditingExamSubjects == true) {
            R.style.Theme_CyriRo_FilterBottomSheet_Exam
        } else {
            R.style.Theme_CyriRo_FilterBottomSheet
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SubjectSelectionBinding {
        return SubjectSelectionBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fails fast if called while the binding is absent.
        val binding = checkNotNull(binding)
        val params = arguments?.getParcelable<Params>("Params")

        if (params?.isEditingExamSubjects == true) {
            // With isCancelable off, back presses and outside taps do nothing, so the sheet closes
            // only through dismiss(), for example from continueButton.
            isCancelable = false
            binding.rootView.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.defaultAltBase)
            binding.icon.setImageResource(R.drawable.ic_select_subjects)
            binding.titleText.setText(R.string.myExamChooseSubjectTitle)
            binding.submitButton.setText(R.string.myExamChooseSubjectsSubmitAction)
        }

        binding.continueButton.setOnClickListener {
            dismiss()
        }
        // Scrolling changes which edges have hidden content, so the indicators are recomputed.
        binding.scrollView.setOnScrollChangeListener { _: NestedScrollView, _, _, _, _ ->
            updateScrollIndicators()
        }

        // Layout changes can make the content scrollable or not without any scroll event, so this
        // listener recomputes the indicators too.
        binding.rootView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            updateScrollIndicators()
        }

        // Binding happens only here, after the views exist, and is undone in onDestroyView.
        presenter.bind(viewModel)
    }

    /** The sheet's views, for its binder. */
    val viewBinding: SubjectSelectionBinding
        get() = binding

    override fun render(viewState: FilterBottomSheetViewState) {
        val binding = checkNotNull(binding)
        binding.subjectsWidget.renderState(viewState.selectSubjectsWidgetViewState)
        binding.subtitleText.text = viewState.questionCountLabelText
        binding.subtitleText.setTextColor(ContextCompat.getColor(binding.root.context, viewState.questionCountLabelTextColor))
        binding.submitButton.isEnabled = viewState.applyFiltersIsEnabled
        binding.submitButton.loading = viewState.applyFiltersIsLoading
        binding.alertBox.visibility = if (viewState.errorIsVisible) View.VISIBLE else View.GONE
        // continueButton is disabled while a save is in progress, so the sheet cannot be closed
        // mid-save.
        binding.continueButton.isEnabled = viewState.userInteractionIsEnabled
    }

    fun updateScrollIndicators() {
        val binding = checkNotNull(binding)
        // canScrollVertically(-1) is true when content is hidden above, which shows the scrim; (1)
        // is true when content is hidden below, which shows the divider. At the top of a long list
        // the scrim is at 0 and the divider at 1.
        with(binding.scrollView) {
            binding.scrim.alpha = if (canScrollVertically(-1)) 1.0f else 0.0f
            binding.divider.alpha = if (canScrollVertically(1)) 1.0f else 0.0f
        }
    }

    override fun onResume() {
        super.onResume()
        // attach and detach pair with resume and pause, so the presenter is attached only while
        // the sheet is in the foreground.
        presenter.attach(viewModel)
    }

    override fun onPause() {
        presenter.detach(viewModel)
        super.onPause()
    }

    override fun onDestroyView() {
        presenter.unbind(viewModel)
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The callback is dropped before dismissAction runs and before the superclass handles the
        // dismissal.
        dismissCallback = null
        dismissAction?.invoke()
        super.onDismiss(dialog)
    }

    /**
     * The launcher puts this in the arguments, and FilterViewModel reads it back from its
     * SavedStateHandle; the LinkedHashMap keeps the order of the question counts.
     */
    @Parcelize
    data class Params(
        val selectedSubjects: List<Subject>,
        val subjectQuestionCounts: LinkedHashMap<Subject, Int>,
        val isEditingExamSubjects: Boolean
    ) : Parcelable
}
