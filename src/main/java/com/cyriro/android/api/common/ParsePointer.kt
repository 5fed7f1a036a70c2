/*
 * Holds a typed reference to an object by class name and object id, serialized to JSON by Moshi
 * and to a Parcel as three strings.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParsePointer(
    @Json(name = "__type") val type: String = "Pointer",
    @Json(name = "className") val className: String,
    @Json(name = "objectId") val objectId: String
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(className)
        dest.writeString(objectId)
    }

    companion object {
        @JvmField
        final val CREATOR: Parcelable.Creator<ParsePointer> =
            object : Parcelable.Creator<ParsePointer> {
                // Reads type, className and objectId in the same order writeToParcel wrote them;
                // reordering either side swaps fields, and a null string throws.
                override fun createFromParcel(source: Parcel): ParsePointer =
                    ParsePointer(source.readString()!!, source.readString()!!, source.readString()!!)

                override fun newArray(size: Int): Array<ParsePointer?> = arrayOfNulls(size)
            }
    }
}
