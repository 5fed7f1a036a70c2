package com.cyriro.android.takequiz.questiongridsheet

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/** The views of the question grid sheet (layout question_grid_sheet) that the sheet uses. */
class QuestionGridSheetBinding(
    val root: ConstraintLayout,
    val closeButton: MaterialButton,
    val headerView: View,
    val recyclerView: RecyclerView,
    val tabLayout: TabLayout,
    val tabDivider: View,
)
