/*
 * Pairs a subject's id and name with a list of integer levels; all three are required in JSON.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubjectWithLevels(
    @EnumName(name = "subjectId") val subjectId: String,
    @EnumName(name = "subjectName") val subjectName: String,
    @EnumName(name = "levels") val levels: List<Int>
)
