package com.cyriro.android.chooseplan.verificationfailed

import android.os.Parcel
import android.os.Parcelable

import com.cyriro.android.api.ParcelablePurchase

import app.verification.ParamsCreator

data class VerificationFailedParams(val isOnboarding: Boolean, val parcelablePurchase: ParcelablePurchase) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The boolean is written as an int, 1 for true and 0 for false, ahead of the purchase
        // fields; the creator must read them back in this order.
        dest.writeInt(if (isOnboarding) 1 else 0)
        parcelablePurchase.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VerificationFailedParams> = ParamsCreator()
    }
}
