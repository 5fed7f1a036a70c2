/*
 * Rebuilds VerificationFailedParams from a Parcel by reading a flag int and then a purchase, in
 * that fixed order.
 */
package app.verification

import android.os.Parcel
import android.os.Parcelable
import com.cyriro.android.api.ParcelablePurchase
import com.cyriro.android.chooseplan.verificationfailed.VerificationFailedParams

class ParamsCreator : Parcelable.Creator<VerificationFailedParams> {

    /**
     * A nonzero int becomes true. The read order must match the order in which the params were
     * written.
     */
    override fun createFromParcel(parcel: Parcel) = VerificationFailedParams(
            parcel.readInt() != 0,
            ParcelablePurchase.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int) = arrayOfNulls<VerificationFailedParams>(size)
}
