/*
 * Quiz question error body with the same three keys as ParseError.NestedError, but with errorCode
 * kept as a plain String.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebuiltQuizQuestionError(
    @EnumName(name = "errorCode")
    val errorCode: String,
    @EnumName(name = "errorMessage")
    val errorMessage: String,
    @EnumName(name = "errorDescription")
    val errorDescription: String?,
)
