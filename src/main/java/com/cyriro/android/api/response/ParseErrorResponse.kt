/*
 * Error body of a Parse request: an integer read from "code" and the ParseError found under
 * "error".
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass
import com.cyriro.android.api.response.ParseError

@JsonClass(generateAdapter = true)
data class ParseErrorResponse(
    @EnumName(name = "code")
    val errorCode: Int,
    @EnumName(name = "error")
    val error: ParseError,
)
