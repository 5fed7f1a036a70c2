/*
 * Throwable carrying a ParseErrorType, a message and an optional nested error.
 */
package app.sync

import com.cyriro.android.api.response.ParseError

data class ParseException(
    val errorType: ParseErrorType,
    val description: String,
    val nestedError: ParseError.NestedError? = null
) : Throwable()
