/*
 * Lists exams for selection on a RecyclerView, using an injected adapter and presenter. render
 * rebuilds the whole list from state, putting a fixed title row and header row before the exam
 * rows. Pressing back on this screen finishes the activity.
 */
package com.cyriro.android.authentication.selectexam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.activity.addCallback
import app.dispatch3.examRows
import app.dispatch3.SelectExamHeaderRow
import app.dispatch3.SelectExamTitleRow
import app.dispatch3.State
import com.google.android.gms.internal.measurement.Z1_2
import com.cyriro.android.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding
import decoration.DividerItemDecoration
import javax.inject.Inject
import app.dispatch3.SelectExamAdapter
import selectexamscreen.SelectExamBaseFragment
import app.dispatch3.SelectExamPresenter
import app.dispatch3.SelectExamViewModel

@AndroidEntryPoint
class SelectExamFragment : SelectExamBaseFragment<SelectExamViewModel, ListScreenBinding>() {

    @Inject
    lateinit var presenter: SelectExamPresenter

    override val controller get() = presenter

    @Inject
    lateinit var adapter: SelectExamAdapter

    override val viewModelClass get() = SelectExamViewModel::class.java
    override val themeResId: Int? get() = R.style.Theme_CyriRo_Onboarding

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListScreenBinding {
        return ListScreenBinding.bind(inflater.inflate(R.layout.fragment_select_exam, container, false))
    }

    override fun applyInsets(insets: Insets) {
        binding.appBar.updatePadding(top = insets.top)
    }

    override fun bindViews() {
        Z1_2.z(this)
        Z1_2.y(this)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view never stacks duplicate handlers.
        // Back from the first exam choice leaves the app: the log-in screens are behind it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) { requireActivity().finish() }

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The this@ label is needed because a bare adapter inside apply would mean the
            // RecyclerView's own property.
            adapter = this@SelectExamFragment.adapter

            addItemDecoration(DividerItemDecoration(1))
        }
    }

    fun render(state: State) {
        // Example: a state that yields two exam rows submits four items, in the order title,
        // header, exam, exam.
        adapter.submitList(listOf(SelectExamTitleRow, SelectExamHeaderRow) + state.examRows(resources))
    }
}
