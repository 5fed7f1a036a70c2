package com.cyriro.android.api.request

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields are read in the exact order they were written, so this must stay in step with the writer.
 */
class FetchQuizQuestionsRequestCreator : Parcelable.Creator<FetchQuizQuestionsRequest> {
    /**
     * The !! makes these three strings required; a null written for any of them throws here.
     */
    override fun createFromParcel(parcel: Parcel): FetchQuizQuestionsRequest = FetchQuizQuestionsRequest(
        type = parcel.readString()!!,
        examGuid = parcel.readString()!!,
        quizId = parcel.readString()!!,
        size = parcel.readInt(),
        subjects = parcel.createStringArrayList(),
        // a zero marker means no Include was written
        include = if (parcel.readInt() != 0) {
            FetchQuizQuestionsRequest.Include.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        shuffle = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<FetchQuizQuestionsRequest?> = arrayOfNulls(size)
}
