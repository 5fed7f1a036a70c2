/*
 * Bundles exam details and the purchased exam names into one Parcelable value, so it can travel in
 * an Android Bundle.
 */
package com.cyriro.android.authentication.common

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

@Parcelize
data class BelveVanFragmentParams(
    val bundleName: String,
    val examName: String,
    val examDescriptiveName: String,
    val examQuestionCount: Int,
    val examSubjectCount: Int,
    val purchasedExamNames: ArrayList<String>,
    val examCount: Int
) : Parcelable
