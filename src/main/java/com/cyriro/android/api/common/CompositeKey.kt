/*
 * Identifies an exam by a GUID plus an ExamVersion, so it can serve as a map key and pass through
 * Android Parcels.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable

class CompositeKey(val examGuid: String, val examVersion: ExamVersion) : Parcelable {
    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is CompositeKey -> {
                // Version equality is delegated to ExamVersion's equals.
                other.examGuid.equals(examGuid, ignoreCase = true) &&
                        other.examVersion == examVersion
            }
            else -> false
        }
    }

    // The GUID is compared ignoring case, so it is hashed the same way
    override fun hashCode() = examGuid.lowercase().hashCode() + examVersion.hashCode()

    /**
     * Produces the GUID and the version joined by a slash, keeping the GUID's original case.
     */
    override fun toString() = "$examGuid/$examVersion"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(examGuid)
        // The GUID is written before the version, the same order CREATOR reads them back, so the
        // two must change together.
        examVersion.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompositeKey> = object : Parcelable.Creator<CompositeKey> {
            // The version follows the GUID inline, with no presence flag.
            override fun createFromParcel(source: Parcel): CompositeKey =
                CompositeKey(source.readString()!!, ExamVersion.CREATOR.createFromParcel(source))

            override fun newArray(size: Int): Array<CompositeKey?> = arrayOfNulls(size)
        }
    }
}
