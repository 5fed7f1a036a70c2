/*
 * Holds one answered question, read from JSON through its Moshi adapter and passed between Android
 * components as a Parcelable.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Answer(
    @Json(name = "isCorrect") val isCorrect: Boolean,
    @Json(name = "selectedChoices") val selectedChoices: Set<String>,
    @Json(name = "questionSerial") val questionSerial: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as 1 or 0, and the choice count goes before the choices so the
        // reader knows how many strings to pull before the serial.
        dest.writeInt(if (isCorrect) 1 else 0)
        dest.writeInt(selectedChoices.size)
        selectedChoices.forEach(dest::writeString)
        dest.writeString(questionSerial)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Answer> = object : Parcelable.Creator<Answer> {
            override fun createFromParcel(src: Parcel): Answer {
                val isCorrect = src.readInt() == 1
                // toSet drains the lazy sequence here, before the serial is read, which keeps the
                // parcel cursor in write order; null entries are dropped. Example: 2, "A", "B",
                // "Q1" restores the choices {A, B} and the serial Q1.
                val selectedChoices = sequence { repeat(src.readInt()) { yield(src.readString()) } }
                    .filterNotNull()
                    .toSet()
                return Answer(isCorrect, selectedChoices, questionSerial = src.readString().orEmpty())
            }

            override fun newArray(size: Int): Array<Answer?> = arrayOfNulls(size)
        }
    }
}
