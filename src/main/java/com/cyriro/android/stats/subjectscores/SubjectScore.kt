/*
 * One subject's row in a score list: the count and score texts, the progress value with its
 * indicator and border color resources, and the divider flag. @Parcelize generates the Parcelable
 * code so a row can travel in a Bundle.
 */
package com.cyriro.android.stats.subjectscores

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.cyriro.android.api.common.Subject
import com.cyriro.android.util.AccessibleText
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubjectScore(
        val subject: Subject,
        val correctCountText: AccessibleText,
        val progressBarProgress: Int,
        @ColorRes val progressBarIndicatorColorRes: Int,
        @ColorRes val progressBarIndicatorBorderColorRes: Int,
        val scoreText: AccessibleText,
        val dividerIsVisible: Boolean
) : Parcelable
