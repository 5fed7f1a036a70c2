/*
 * Rebuilds AccessibleText objects from a parcel and supplies null-filled arrays when a parcel
 * holds an array of them.
 */
package app.common

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.cyriro.android.util.AccessibleText

class AccessibleTextCreator : Parcelable.Creator<AccessibleText> {
    /**
     * A parcel is read sequentially, so the two sequences must be read in the order they were
     * written.
     */
    override fun createFromParcel(parcel: Parcel) = AccessibleText(
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
        TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
    )

    override fun newArray(size: Int): Array<AccessibleText?> {
        return arrayOfNulls(size)
    }
}
