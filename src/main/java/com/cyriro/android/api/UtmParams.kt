/*
 * Parcels a campaign and content pair by writing each one's name and rebuilding it with valueOf,
 * always campaign first and content second.
 */
package com.cyriro.android.api

import android.os.Parcel
import android.os.Parcelable
import app.sync.UtmCampaign
import app.sync.UtmContent

data class UtmParams(
    val campaign: UtmCampaign,
    val content: UtmContent,
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(campaign.name)
        dest.writeString(content.name)
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<UtmParams> = object : Parcelable.Creator<UtmParams> {
            override fun createFromParcel(src: Parcel): UtmParams {
                val campaign = src.readString().orEmpty()
                val content = src.readString().orEmpty()
                // valueOf rejects any string that is not an exact name, so the read order must
                // mirror the write order and the names written must still exist when read back.
                return UtmParams(UtmCampaign.valueOf(campaign), UtmContent.valueOf(content))
            }

            override fun newArray(size: Int): Array<UtmParams?> = arrayOfNulls(size)
        }
    }
}
