/*
 * Rebuilds a ParseDate from a parcel string: it is parsed with DateFormats.formatter, treated as
 * UTC, and shifted to the device's default zone.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import dates.DateFormats
import com.cyriro.android.api.common.ParseDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset

class ParseDateCreator : Parcelable.Creator<ParseDate>
{
    /**
     * The stored text is UTC wall time, so 12:00 read on a device in a UTC+2 zone becomes 14:00.
     */
    override fun createFromParcel(parcel: Parcel): ParseDate? = LocalDateTime.from(DateFormats.formatter.parse(parcel.readString()))
        .atZone(ZoneOffset.UTC)
        .withZoneSameInstant(ZoneId.systemDefault())
        .toLocalDateTime()
        .let { ParseDate(it) }

    override fun newArray(size: Int): Array<ParseDate?>  = arrayOfNulls(size)
}
