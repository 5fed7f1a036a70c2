/*
 * Holds the draleLorId whose questions are fetched and a matrix-question flag that defaults to
 * true; it is Parcelable and Moshi-serializable.
 */
package com.cyriro.android.api.request

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class FetchDraleLorQuestionsRequest(
    @Json(name = "draleLorId")
    val draleLorId: String,
    @Json(name = "includeMatrixQuestions")
    val includeMatrixQuestions: Boolean = true
) : Parcelable
