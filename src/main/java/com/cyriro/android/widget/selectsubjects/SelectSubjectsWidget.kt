/*
 * A collapsible subject picker: a header with a select-all checkbox, texts and an expand icon,
 * above a list with one checkbox row per subject. renderState is the one path from a
 * SelectSubjectsWidgetViewState into the views. It creates rows lazily and updates existing ones
 * in place. User input leaves through streams: state changes of the select-all checkbox, header
 * clicks, and per-subject check changes that the row listeners push into actionSubject.
 */
package com.cyriro.android.widget.selectsubjects

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jakewharton.rxbinding4.view.clicks
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyriro.android.R
import com.cyriro.android.api.common.Subject
import com.jakewharton.rxrelay3.PublishRelay as ActionSubject
import app.ui.binding.SelectSubjectItemBinding as SectionBinding
import app.ui.binding.SelectSubjectsBinding as SubjectSelectionBinding
import app.sync.SubjectCheckedState
import io.reactivex.rxjava3.core.Observable as EventStream
import subjects.SubjectCheckListener
import com.cyriro.android.widget.selectsubjects.SelectSubjectsWidgetViewState as SubjectListState
import views.ViewLookup

class SelectSubjectsWidget(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Row listeners are built with this widget, and onSubjectCheckedChange reads this relay; as a
     * relay it never terminates, and items pushed while nothing is subscribed are dropped.
     */
    @JvmField
    val actionSubject = ActionSubject.create<SubjectCheckedState>()

    private val binding: SubjectSelectionBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.select_subjects, this)

        val checkBox = ViewLookup.findChildView(R.id.contextual_checkbox, this) as MaterialCheckBox?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.contextual_checkbox)
            )
        val headerContainer: View = ViewLookup.findChildView(R.id.select_subjects_header_view_group, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_header_view_group)
            )
        val expandIcon = ViewLookup.findChildView(R.id.select_subjects_expand_image_view, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_expand_image_view)
            )
        val highlightView: View = ViewLookup.findChildView(R.id.select_subjects_highlight_view, this)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_highlight_view)
            )
        // Only checked for presence; this view is not kept in the binding
        ViewLookup.findChildView(R.id.select_subjects_header_image_view, this) as ImageView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_header_image_view)
            )
        val headerTextView = ViewLookup.findChildView(R.id.select_subjects_header_text_view, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_header_text_view)
            )
        val contentTextView = ViewLookup.findChildView(R.id.select_subjects_content_view, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_content_view)
            )
        val subjectListView = ViewLookup.findChildView(R.id.select_subjects_details, this) as LinearLayout?
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.select_subjects_details)
            )

        binding = SubjectSelectionBinding(this,
            checkBox,
            headerContainer,
            expandIcon,
            highlightView,
            headerTextView,
            contentTextView,
            subjectListView
        )
    }

    /**
     * Each call returns a new stream that registers its own listener on subscribe and removes it
     * when the subscription is disposed, so several subscribers can listen at once.
     */
    fun getSelectAllSubjectsCheckedStateChanged(): EventStream<Int> {
        val checkBox = binding.checkBox as MaterialCheckBox
        // Emits the MaterialCheckBox STATE_ value on each user change of the select-all box.
        return EventStream.create { emitter ->
            val listener = MaterialCheckBox.OnCheckedStateChangedListener { _, state -> emitter.onNext(state) }
            checkBox.addOnCheckedStateChangedListener(listener)
            emitter.setCancellable { checkBox.removeOnCheckedStateChangedListener(listener) }
        }
    }

    /**
     * Each access builds a fresh RxBinding clicks stream on the header container.
     */
    val onHeaderTapped: EventStream<*>
        get() = (binding.headerContainer as View).clicks()

    /**
     * distinctUntilChanged drops a state equal to the one just emitted, so an identical repeat
     * push reaches subscribers only once.
     */
    val onSubjectCheckedChange: EventStream<SubjectCheckedState>
        get() = actionSubject.distinctUntilChanged()

    fun renderState(state: SubjectListState) {
        // One flag enables or disables every subject checkbox and the select-all box alike.
        val contextVisibility = state.isEnabled
        val subjectListView = binding.subjectListView as LinearLayout

        for (subject: Subject in state.subjects) {
            // Rows are keyed by their tag, which is the Subject itself, so matching relies on
            // Subject equality; a subject with no row yet gets one inflated below.
            val view = subjectListView.findViewWithTag<ViewGroup>(subject)
            val selectedSubjects = state.selectedSubjects
            if (view == null) {
                val viewBinding = SectionBinding.bind(
                    LayoutInflater.from(subjectListView.context)
                        .inflate(R.layout.select_subject_item, subjectListView, false)
                )
                val itemView = viewBinding.root as ConstraintLayout
                itemView.tag = subject
                // The listener is attached before isChecked is set, so setting it here notifies
                // the listener whenever the value differs from the inflated default.
                val listener = SubjectCheckListener(this, subject)
                val checkBox = viewBinding.image as MaterialCheckBox
                checkBox.setOnCheckedChangeListener(listener)
                checkBox.text = subject.name
                checkBox.isChecked = selectedSubjects.contains(subject)
                checkBox.isEnabled = contextVisibility
                // Rows are appended in the order subjects first appear, and rows whose subject has
                // left state.subjects are not removed here.
                subjectListView.addView(itemView)
                continue
            }
            val viewBinding = SectionBinding.bind(view)
            val isChecked = selectedSubjects.contains(subject)
            val checkBox = viewBinding.image as MaterialCheckBox
            // Changing isChecked on an existing row also notifies that row's listener when the
            // value actually flips.
            checkBox.isChecked = isChecked
            checkBox.isEnabled = contextVisibility
        }

        (binding.headerTextView as TextView).text = state.headerText
        (binding.contentTextView as TextView).text = state.contentText
        (binding.headerContainer as View).contentDescription = state.headerContentDescription
        val checkBox = binding.checkBox as MaterialCheckBox
        // setCheckedState takes one of MaterialCheckBox's checked, unchecked or indeterminate
        // states, so the select-all box can show a partial selection.
        checkBox.setCheckedState(state.checkedState)
        checkBox.isEnabled = contextVisibility

        val expandIcon = binding.expandIcon as ImageView
        expandIcon.setImageResource(state.expandIconResource)
        // GONE rather than INVISIBLE, so the hidden icon and list take no layout space.
        expandIcon.visibility = if (state.isExpandIconVisible) View.VISIBLE else View.GONE
        subjectListView.visibility = if (state.isSubjectListVisible) View.VISIBLE else View.GONE
    }
}
