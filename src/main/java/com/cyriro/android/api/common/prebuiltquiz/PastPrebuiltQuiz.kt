/*
 * Holds a past quiz's id, name and optional due date, which Moshi maps from JSON and an Android
 * Parcel can carry. writeToParcel and CREATOR must keep the same order (objectId, name, then
 * dueDate) because a Parcel is read back in sequence.
 */
package com.cyriro.android.api.common.prebuiltquiz

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import android.os.Parcel
import android.os.Parcelable

import com.cyriro.android.api.common.ParseDate

@JsonClass(generateAdapter = true)
data class PastPrebuiltQuiz(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "name") val name: String,
    @Json(name = "dueDate") val dueDate: ParseDate?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(objectId)
    dest.writeString(name)
    dest.writeParcelable(dueDate, flags)
  }

  companion object {

    @JvmField val CREATOR = object : Parcelable.Creator<PastPrebuiltQuiz> {

      override fun createFromParcel(source: Parcel): PastPrebuiltQuiz {
        // The !! checks turn a null string in the parcel into a NullPointerException.
        // writeToParcel always writes these two fields as non-null strings.
        return PastPrebuiltQuiz(
            objectId = source.readString()!!,
            name = source.readString()!!,
            dueDate = source.readParcelable<ParseDate?>(ParseDate::class.java.classLoader)
        )
      }

      override fun newArray(size: Int): Array<PastPrebuiltQuiz?> = arrayOfNulls(size)
    }
  }
}
