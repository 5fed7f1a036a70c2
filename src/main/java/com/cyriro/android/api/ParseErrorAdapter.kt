/*
 * Lets Moshi read and write a ParseError that can arrive either as a plain JSON string or as a
 * nested object. The next token picks the branch: objects go to the NestedError delegate, and
 * anything else is wrapped in StringError.
 */
package com.cyriro.android.api

import app.errors.StringError
import com.cyriro.android.api.response.ParseError
import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

class ParseErrorAdapter {

    @Synchronized
    @FromJson
    fun fromJson(reader: JsonReader, delegate: JsonAdapter<ParseError.NestedError>): ParseError? {
        return when (reader.peek()) {
            JsonReader.Token.NULL -> {
                // The null token must be consumed so the reader moves past it before returning.
                reader.nextNull<Unit>()
                null
            }
            JsonReader.Token.BEGIN_OBJECT -> delegate.fromJson(reader)
            else -> StringError(reader.nextString())
        }
    }

    @Synchronized
    @ToJson
    fun toJson(writer: JsonWriter, value: ParseError?, delegate: JsonAdapter<ParseError.NestedError>) {
        when (value) {
            is StringError -> writer.value(value.value)
            is ParseError.NestedError -> delegate.toJson(writer, value)
            null -> writer.nullValue()
        }
    }
}
