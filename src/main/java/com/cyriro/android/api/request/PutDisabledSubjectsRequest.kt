/*
 * Pairs two string lists sent under the keys disabledSubjectIds and disabledSubjects; both are
 * required and non-null.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PutDisabledSubjectsRequest(
    @Json(name = "disabledSubjectIds") val disabledSubjectIds: List<String>,
    @Json(name = "disabledSubjects") val disabledSubjects: List<String>,
)
