/*
 * Rebuilds an ExamMetadata.ReleaseInfo from a Parcel by reading three strings in order, throwing
 * if any is null.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable

class ReleaseInfoCreator : Parcelable.Creator<ExamMetadata.ReleaseInfo> {
    override fun createFromParcel(parcel: Parcel) = ExamMetadata.ReleaseInfo(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
    )
    override fun newArray(size: Int): Array<ExamMetadata.ReleaseInfo?> = arrayOfNulls(size)
}
