/*
 * Wraps a date value tagged with a type string, deriving a UTC form that is the only thing stored
 * when the object is parcelled.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import dates.DateFormats
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import app.model.ParseDateCreator

@JsonClass(generateAdapter = true)
data class ParseDate(
    @Json(name = "iso") val iso: LocalDateTime,
    @Json(name = "__type") val type: String = "Date"
) : Parcelable {

    /**
     * Reads iso as time in the device's default zone and shifts it to UTC; in a UTC+2 zone, 10:00
     * becomes 08:00.
     */
    val utcTime: LocalDateTime = iso.atZone(ZoneId.systemDefault())
        .withZoneSameInstant(ZoneOffset.UTC)
        .toLocalDateTime()

    override fun describeContents(): Int = 0

    // Only the UTC time is written, as formatted text.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(DateFormats.formatter.format(utcTime))
    }

    companion object {
        @JvmField
        final val CREATOR: ParseDateCreator = ParseDateCreator()
    }
}
