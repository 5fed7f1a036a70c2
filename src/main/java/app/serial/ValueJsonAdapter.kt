/*
 * Reads and writes the API's value types as JSON strings. fromJson picks the target type from
 * kind, while toJson picks the form from the value's runtime class, so one instance can write any
 * of these types. JSON null passes through in both directions.
 */
package app.serial

import app.model.ExamKey
import app.model.QuestionType
import app.model.QuizMode
import com.cyriro.android.api.common.CompositeKey
import com.cyriro.android.api.common.ExamVersion
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * JSON text forms of the API's value types; kind picks the type: 9 CompositeKey
 * ("<examGuid>/<major.minor.patch>"), 10 QuizMode, 13 ExamKey and 14 QuestionType (camel case,
 * e.g. "quick10", "multipleChoice"; unknown text reads as UNKNOWN or NONE), 11 ExamVersion
 * ("2.1.0"), 12 LocalDateTime (the device's local time; in JSON as ISO text in UTC, e.g.
 * "2024-03-02T10:15:30.000Z").
 */
class ValueJsonAdapter(private val kind: Int) : JsonAdapter<Any>() {

    override fun fromJson(reader: JsonReader): Any? {
        // Null is consumed and returned before kind is looked at, so no kind ever parses a null.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull<Any>()
        }
        val text = reader.nextString()
        return when (kind) {
            // The guid is the text before the last slash and the version the text after it:
            // "abc/2.1.0" gives guid "abc" and version 2.1.0. With no slash, both halves are the
            // whole text.
            9 -> text.substringBeforeLast('/').let { guid -> CompositeKey(guid, version(text.substringAfterLast('/'))) }
            10 -> enumValue(QuizMode.entries, text) ?: QuizMode.UNKNOWN
            11 -> version(text)
            // The text must carry an offset. The instant is moved to the device's zone, so
            // "2024-03-02T10:15:30.000Z" reads as 11:15:30 on a device at UTC+1.
            12 -> OffsetDateTime.parse(text).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime()
            13 -> enumValue(ExamKey.entries, text) ?: ExamKey.NONE
            else -> enumValue(QuestionType.entries, text) ?: QuestionType.UNKNOWN
        }
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        when (value) {
            // Enums are written in the same camel case that enumValue matches on reading, so the
            // text reads back to the same constant; other non-null values are written as their
            // toString().
            null -> writer.nullValue()
            is Enum<*> -> writer.value(camelCase(value.name))
            is LocalDateTime -> writer.value(value.atZone(ZoneId.systemDefault()).withZoneSameInstant(ZoneOffset.UTC).format(ISO_UTC))
            else -> writer.value(value.toString())
        }
    }

    /**
     * Missing minor or patch parts become 0, so "2" reads as 2.0.0; a part that is not a number
     * makes toInt throw NumberFormatException.
     */
    private fun version(text: String): ExamVersion {
        val parts = text.split('.').map { it.toInt() }
        return ExamVersion(parts[0], parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
    }

    /**
     * Matches either the camel-case form or the exact constant name; returns null when neither
     * matches, and each caller turns that into its fallback constant.
     */
    private fun <E : Enum<E>> enumValue(entries: List<E>, text: String): E? =
        entries.firstOrNull { camelCase(it.name) == text || it.name == text }

    /**
     * Lowercases the name, splits it on underscores and capitalizes the first letter of every part
     * after the first: QUICK_10 gives "quick" and "10", joined as "quick10".
     */
    private fun camelCase(name: String): String =
        name.lowercase().split('_').mapIndexed { i, part -> if (i == 0) part else part.replaceFirstChar { it.uppercase() } }.joinToString("")

    private companion object {
        // Writes milliseconds and an XXX offset, which prints a zero offset as "Z", the form that
        // kind 12 parses back.
        val ISO_UTC: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
    }
}
