package com.cyriro.android.widget.selectsubjects

import androidx.annotation.DrawableRes
import com.cyriro.android.api.common.Subject

/**
 * What SelectSubjectsWidget.renderState shows: one checkbox row per subject, the select-all
 * checkbox's state (a MaterialCheckBox STATE_ value) and the header with its expand icon.
 */
data class SelectSubjectsWidgetViewState(
    val subjects: List<Subject>,
    val selectedSubjects: Set<Subject>,
    val isEnabled: Boolean,
    val headerText: String,
    val contentText: String,
    val headerContentDescription: String,
    val checkedState: Int,
    @DrawableRes val expandIconResource: Int,
    val isExpandIconVisible: Boolean,
    val isSubjectListVisible: Boolean,
)
