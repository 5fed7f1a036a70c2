/*
 * Maps PutScheduledExamDateRequest to a one-key JSON object and back, using Moshi's ParseDate
 * adapter typed as nullable. The date is optional: if the key is absent, the local keeps its
 * initial null and no missing-property check is made. The request is then built with a null date.
 */
package com.cyriro.android.api.request

import com.cyriro.android.api.common.ParseDate
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PutScheduledExamDateRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PutScheduledExamDateRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("scheduledExamDate")

  private val scheduledExamDateAdapter: JsonAdapter<ParseDate?> =
      moshi.adapter(ParseDate::class.java, emptySet(), "scheduledExamDate")

  override fun fromJson(reader: JsonReader): PutScheduledExamDateRequest {
    var scheduledExamDate: ParseDate? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, so whatever the ParseDate adapter returns, including null,
        // is stored as is.
        0 -> scheduledExamDate = scheduledExamDateAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PutScheduledExamDateRequest(
        scheduledExamDate = scheduledExamDate
    )
  }

  override fun toJson(writer: JsonWriter, value: PutScheduledExamDateRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("scheduledExamDate")
    scheduledExamDateAdapter.toJson(writer, value.scheduledExamDate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PutScheduledExamDateRequest)"
}
