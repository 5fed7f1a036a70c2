/*
 * Holds a subject's level-up score and goal, and derives the percent reached and whether the goal
 * is met. Moshi decodes it, and it is parceled field by field in declaration order.
 */
package com.cyriro.android.api.common

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.math.min

@JsonClass(generateAdapter = true)
data class LevelUpProgress(
    @Json(name = "level") val level: Int,
    @Json(name = "subjectId") val subjectId: String?,
    @Json(name = "subjectName") val subjectName: String,
    @Json(name = "score") val score: Int,
    @Json(name = "goal") val goal: Int
) : Parcelable {

    // Progress toward the goal in percent, capped at 100
    val percent = min(100, (100f * score / goal).toInt())

    /**
     * True once score reaches goal. Percent uses float division, so 45 of 60 gives 75, and 90 of
     * 60 gives 150, which is capped at 100.
     */
    val complete = score >= goal

    override fun describeContents(): Int {
        return 0
    }

    /**
     * subjectId may be null and is written that way. subjectName is read back with !!, so it must
     * be non-null here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level)
        parcel.writeString(subjectId)
        parcel.writeString(subjectName)
        parcel.writeInt(score)
        parcel.writeInt(goal)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelUpProgress> = object : Parcelable.Creator<LevelUpProgress> {
            override fun createFromParcel(source: Parcel): LevelUpProgress = LevelUpProgress(
                source.readInt(), source.readString(), source.readString()!!, source.readInt(), source.readInt()
            )

            override fun newArray(size: Int): Array<LevelUpProgress?> = arrayOfNulls(size)
        }
    }
}
