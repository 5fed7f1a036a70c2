/*
 * Holds one knowledge area's name and counts, which a generated Moshi adapter decodes from JSON
 * and Android passes between components as a Parcelable. writeToParcel and CREATOR must handle
 * fields in the same order, or every field after the mismatch is misread.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class KnowledgeArea(
    @Json(name = "name") val name: String,
    @Json(name = "count") val count: Int,
    @Json(name = "specialCount") val specialCount: Int?,
    @Json(name = "classicCount") val classicCount: Int?
) : Parcelable {

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes name and count directly, then each optional count behind its presence flag. For
     * example, specialCount 5 with classicCount null writes name, count, 1, 5, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(count)
        if (specialCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(specialCount)
        }
        if (classicCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(classicCount)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KnowledgeArea> = object : Parcelable.Creator<KnowledgeArea> {
            // Each nullable int is preceded by a presence int: 0 means null.
            override fun createFromParcel(source: Parcel): KnowledgeArea = KnowledgeArea(
                source.readString()!!,
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
            )

            override fun newArray(size: Int): Array<KnowledgeArea?> = arrayOfNulls(size)
        }
    }
}
