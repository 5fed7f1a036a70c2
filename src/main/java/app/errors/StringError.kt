package app.errors

import com.cyriro.android.api.response.ParseError

/** A server error given as plain text. */
data class StringError(val value: String) : ParseError()
