/*
 * Represents the body of a quiz-question fetch: exam identifiers, a question count, subject ids,
 * optional Include filter flags and a matrix-question switch. Moshi maps each property to the JSON
 * key named in its @Json annotation, and the Parcelable side flattens the request into a Parcel.
 * writeToParcel writes the fields in declaration order and puts a presence int before each
 * nullable value. Whatever reads the parcel back must consume the values in exactly that order.
 */
package com.cyriro.android.api.request

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchQuizQuestionsRequest(
    @Json(name = "examGuid")
    val examGuid: String,
    @Json(name = "examMetadataId")
    val examMetadataId: String?,
    @Json(name = "majorVersion")
    val majorVersion: String,
    @Json(name = "questionCount")
    val questionCount: Int,
    @Json(name = "subjectIds")
    val subjectIds: List<String>,
    @Json(name = "include") val include: Include? = null,
    @Json(name = "includeMatrixQuestions")
    val includeMatrixQuestions: Boolean = true,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(examGuid)
        dest.writeString(examMetadataId)
        dest.writeString(majorVersion)
        dest.writeInt(questionCount)
        dest.writeStringList(subjectIds)
        // A 0/1 presence int comes before the nested Include so that a null can be told apart from
        // a value; Include's own ints follow only when the marker is 1.
        if (include == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            include.writeToParcel(dest, flags)
        }
        // The Boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (includeMatrixQuestions) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FetchQuizQuestionsRequest> = FetchQuizQuestionsRequestCreator()
    }

    @JsonClass(generateAdapter = true)
    data class Include(
        @Json(name = "new") val new: Boolean? = null,
        @Json(name = "answered") val answered: Boolean? = null,
        @Json(name = "flagged") val flagged: Boolean? = null,
        @Json(name = "incorrect") val incorrect: Boolean? = null,
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * For example, new=true, answered=null, flagged=false, incorrect=null is written as the
         * ints 1,1, 0, 1,0, 0.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (new == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (new) 1 else 0)
            }
            if (answered == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (answered) 1 else 0)
            }
            if (flagged == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (flagged) 1 else 0)
            }
            if (incorrect == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(if (incorrect) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Include> = object : Parcelable.Creator<Include> {
                // Each nullable Boolean is a presence int, then the value when present.
                private fun Parcel.readFlag(): Boolean? = if (readInt() == 0) null else readInt() != 0

                // Kotlin evaluates the arguments left to right, so the four reads fill new,
                // answered, flagged and incorrect in the same order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): Include =
                    Include(parcel.readFlag(), parcel.readFlag(), parcel.readFlag(), parcel.readFlag())

                override fun newArray(size: Int): Array<Include?> = arrayOfNulls(size)
            }
        }
    }
}
