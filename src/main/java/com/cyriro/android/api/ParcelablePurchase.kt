/*
 * Carries a purchase's JSON payload and its signature across Android components as a Parcelable.
 * The two strings are written in a fixed order, and CREATOR reads them back in that same order.
 */
package com.cyriro.android.api

import android.os.Parcel
import android.os.Parcelable

data class ParcelablePurchase(
    val jsonPurchaseInfo: String,
    val signature: String,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(jsonPurchaseInfo)
        dest.writeString(signature)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<ParcelablePurchase> = object : Parcelable.Creator<ParcelablePurchase> {
            override fun createFromParcel(src: Parcel): ParcelablePurchase = ParcelablePurchase(
                jsonPurchaseInfo = src.readString().orEmpty(),
                signature = src.readString().orEmpty(),
            )

            override fun newArray(size: Int): Array<ParcelablePurchase?> = arrayOfNulls(size)
        }
    }
}
