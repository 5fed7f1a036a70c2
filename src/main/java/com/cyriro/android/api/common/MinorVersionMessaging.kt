/*
 * Pairs an ExamKey type with an integer count, decoded from JSON by Moshi and passable through a
 * Parcel.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.ExamKey

@JsonClass(generateAdapter = true)
data class MinorVersionMessaging(
  @Json(name = "type") val type: ExamKey,
  @Json(name = "count") val count: Int
) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<MinorVersionMessaging> =
        object : Parcelable.Creator<MinorVersionMessaging> {
          // The type travels as its name string and comes back through ExamKey.valueOf. The read
          // order, name then int, must therefore match writeToParcel.
          override fun createFromParcel(source: Parcel): MinorVersionMessaging =
              MinorVersionMessaging(ExamKey.valueOf(source.readString()!!), source.readInt())

          override fun newArray(size: Int): Array<MinorVersionMessaging?> = arrayOfNulls(size)
        }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type.name)
    dest.writeInt(count)
  }
}
