/*
 * Holds a three-part major.minor.patch exam version that can be ordered, compared for equality and
 * passed between Android components as a Parcelable. compareTo, equals and hashCode all use the
 * same three fields, so equal versions compare as 0 and hash alike. writeToParcel and CREATOR must
 * keep the same field order.
 */
package com.cyriro.android.api.common

import app.model.VersionChange
import android.os.Parcel
import android.os.Parcelable

class ExamVersion(
    val major: Int,
    val minor: Int,
    val patch: Int
) : Parcelable, Comparable<ExamVersion> {

    /**
     * Returns -1 when other is newer and 1 when it is older, judging major first, then minor, then
     * patch. Because && binds tighter than ||, each clause looks at a lower field only when the
     * higher ones match. Example: 1.2.3 against 1.3.0 hits the minor clause and gives -1.
     */
    override fun compareTo(other: ExamVersion): Int {
        if (other.major == major && other.minor == minor && other.patch == patch) {
            return 0
        } else {
            return if (other.major > major ||
                other.major == major &&
                other.minor > minor ||
                other.major == major &&
                other.minor == minor &&
                other.patch > patch
            ) {
                -1
            } else {
                1
            }
        }
    }

    /**
     * Each component is compared on its own, checking major, then minor, then patch, and the first
     * one where version is larger decides the result. Example: 1.2.3 to 1.3.0 gives MINOR, and
     * equal versions give NONE.
     */
    fun differenceFrom(version: ExamVersion): VersionChange {
        return if (version.major > major) {
            VersionChange.MAJOR
        } else if (version.minor > minor) {
            VersionChange.MINOR
        } else if (version.patch > patch) {
            VersionChange.PATCH
        } else {
            VersionChange.NONE
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Example: version 1.2.3 hashes to (1*31 + 2)*31 + 3 = 1026.
        var result = major
        result = 31 * result + minor
        result = 31 * result + patch
        return result
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ExamVersion -> false
            major != other.major -> false
            minor != other.minor -> false
            else -> patch == other.patch
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(major)
        dest.writeInt(minor)
        dest.writeInt(patch)
    }

    override fun toString() = "$major.$minor.$patch"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ExamVersion> = object : Parcelable.Creator<ExamVersion> {
            // Kotlin evaluates arguments left to right, so the three reads restore major, minor
            // and patch in the order writeToParcel wrote them.
            override fun createFromParcel(source: Parcel): ExamVersion =
                ExamVersion(source.readInt(), source.readInt(), source.readInt())

            override fun newArray(size: Int): Array<ExamVersion?> = arrayOfNulls(size)
        }
    }
}
