/*
 * Hosts a quiz question grid as a sheet. The init block inflates the layout, checks that every
 * required child view is present, adds one custom tab per GridTab and attaches a grid layout
 * manager and adapter to the RecyclerView. bind then pushes a QuestionGridSheetState into that
 * setup: it writes each tab's count, moves the tab selection and replaces the grid contents.
 * Question taps and tab changes flow back out as Observables built on the adapter and the
 * TabLayout, and the close button uses a plain click listener. Everything outside init reads the
 * binding and tab map that init fills, so init must finish first.
 */
package com.cyriro.android.takequiz.questiongridsheet

import app.ui.binding.SimpleTextBinding

import app.home.model.ScreenAdapter

import app.common.ViewEventStream

import views.ViewFinder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

import com.cyriro.android.R

import java.util.HashMap

import io.reactivex.rxjava3.core.Observable

import questiongrid.QuestionGridSheetState
import questiongrid.QuestionGridTab as GridTab

class QuestionGridSheet(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    private val binding: QuestionGridSheetBinding
    /**
     * Filled once in init with one entry per GridTab, so bind can reach each tab's text views by
     * tab.
     */
    private val tabBindings = HashMap<GridTab, SimpleTextBinding>()
    /**
     * Starts at three columns; bind replaces the span count from each state.
     */
    private val layoutManager = GridLayoutManager(context, 3)
    private val adapter = ScreenAdapter(1)
    private val animationDuration: Long

    val onQuestionTapped: Observable<*>
        get() = adapter.actions

    val onTabSelected: Observable<*>
        get() = ViewEventStream(4, binding.tabLayout).map(TabAction.INSTANCE).distinctUntilChanged()

    init {
        LayoutInflater.from(context).inflate(R.layout.question_grid_sheet, this)

        // Every required child view must be present; the first missing one is reported by its id
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

        // Only the views kept in locals go into the binding; the other lookups only enforce
        // presence, and init fails on the first missing one.
        val closeButton = ViewFinder.find(2131362100, this) as MaterialButton? ?: missingView(2131362100)
        if (ViewFinder.find(2131362386, this) as ImageView? == null) missingView(2131362386)
        if (ViewFinder.find(2131362387, this) as TextView? == null) missingView(2131362387)
        if (ViewFinder.find(2131362499, this) as TextView? == null) missingView(2131362499)
        val headerView: View = ViewFinder.find(2131362500, this) ?: missingView(2131362500)
        if (ViewFinder.find(2131362505, this) as TextView? == null) missingView(2131362505)
        if (ViewFinder.find(2131362506, this) as Flow? == null) missingView(2131362506)
        if (ViewFinder.find(2131362509, this) as TextView? == null) missingView(2131362509)
        if (ViewFinder.find(2131362513, this) as TextView? == null) missingView(2131362513)
        val recyclerView = ViewFinder.find(2131362824, this) as RecyclerView? ?: missingView(2131362824)
        val tabLayout = ViewFinder.find(2131363086, this) as TabLayout? ?: missingView(2131363086)
        val tabDivider: View = ViewFinder.find(2131363087, this) ?: missingView(2131363087)

        binding = QuestionGridSheetBinding(this, closeButton, headerView, recyclerView, tabLayout, tabDivider)
        animationDuration = ((binding.recyclerView.itemAnimator?.changeDuration ?: 0L) / 2)
        setBackgroundResource(R.drawable.element_drawer_background)

        // Tabs are added in GridTab.values() order, which is what lets bind find a tab by its
        // ordinal.
        for (tab in GridTab.values()) {
            val tabBinding = SimpleTextBinding.bind(
                LayoutInflater.from(context).inflate(R.layout.simple_text, null, false)
            )
            tabBinding.bodyText.setText(tab.labelRes)
            binding.tabLayout.addTab(
                binding.tabLayout.newTab()
                    .setId(tab.id)
                    .setCustomView(tabBinding.rootView)
            )
            tabBindings.put(tab, tabBinding)
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
    }

    fun setOnCloseTappedListener(listener: View.OnClickListener?) {
        binding.closeButton.setOnClickListener(listener)
    }

    /**
     * Shows a grid state: the selected tab, each tab's count beside its label, and the cells in
     * rows of spanCount.
     */
    fun bind(state: QuestionGridSheetState) {
        val counts = mapOf(GridTab.ALL to state.allCount, GridTab.FLAGGED to state.flaggedCount,
            GridTab.UNANSWERED to state.unansweredCount, GridTab.ANSWERED to state.answeredCount)
        for ((tab, tabBinding) in tabBindings) {
            tabBinding.titleText.text = counts[tab]
        }
        // The tab index equals the ordinal because of the insertion order in init. A null result,
        // meaning no tab at that index, leaves the selection unchanged.
        val selected = binding.tabLayout.getTabAt(state.selectedTab.ordinal)
        // The isSelected guard stops a repeat bind of the same tab from making TabLayout dispatch
        // a reselect callback.
        if (selected != null && !selected.isSelected) selected.select()
        layoutManager.spanCount = state.spanCount
        adapter.submitList(state.items)
    }
}
