package com.cyriro.android.api.response

import app.errors.ErrorCode
import com.cyriro.android.api.response.ParseError
import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass

/**
 * Nested error carried inside a ParseErrorResponse; errorDescription alone may be null or absent.
 */
/** The "error" part of a Parse error body: plain text (app.errors.StringError) or a NestedError object. */
abstract class ParseError {
@JsonClass(generateAdapter = true)
data class NestedError(
    @EnumName(name = "errorCode")
    val errorCode: ErrorCode,
    @EnumName(name = "errorMessage")
    val errorMessage: String,
    @EnumName(name = "errorDescription")
    val errorDescription: String?,
) : ParseError() {

    // Printed under the short name NestedError.
    override fun toString(): String =
        "NestedError(errorCode=$errorCode, errorMessage=$errorMessage, errorDescription=$errorDescription)"
}
}
