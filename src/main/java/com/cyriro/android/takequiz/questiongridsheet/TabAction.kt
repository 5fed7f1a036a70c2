package com.cyriro.android.takequiz.questiongridsheet

import com.google.android.material.tabs.TabLayout
import io.reactivex.rxjava3.functions.Function
import questiongrid.QuestionGridTab

/** A selected tab of the question grid sheet as its QuestionGridTab (tabs carry QuestionGridTab.id). */
class TabAction private constructor() : Function<Any, QuestionGridTab> {
    override fun apply(tab: Any): QuestionGridTab = QuestionGridTab.values()[(tab as TabLayout.Tab).id]

    companion object {
        @JvmField
        val INSTANCE = TabAction()
    }
}
