/*
 * Immutable record of an object id, name, description, duration in seconds, enabled flag and list
 * of question serial strings, read from and written to JSON by Moshi and passed between Android
 * components as a Parcelable. The Parcel write side and read side must keep the same field order
 * and types.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DraleLor(
  @Json(name = "objectId")
  val objectId: String,

  @Json(name = "name")
  val name: String,

  @Json(name = "description")
  val description: String,

  @Json(name = "durationSeconds")
  val durationSeconds: Long,

  @Json(name = "enabled")
  val isEnabled: Boolean,

  @Json(name = "questionSerials")
  val questionSerials: List<String>
) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<DraleLor> = object : Parcelable.Creator<DraleLor> {
      // Reads fields in exactly the order writeToParcel writes them. Each !! throws if the parcel
      // held null where a string or list is expected.
      override fun createFromParcel(source: Parcel): DraleLor = DraleLor(
          source.readString()!!,
          source.readString()!!,
          source.readString()!!,
          source.readLong(),
          source.readInt() != 0,
          source.createStringArrayList()!!
      )

      override fun newArray(size: Int): Array<DraleLor?> = arrayOfNulls(size)
    }
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(objectId)
    dest.writeString(name)
    dest.writeString(description)
    dest.writeLong(durationSeconds)
    // The flag is stored as 1 or 0 and read back as true for any non-zero int.
    dest.writeInt(if (isEnabled) 1 else 0)
    dest.writeStringList(questionSerials)
  }
}
