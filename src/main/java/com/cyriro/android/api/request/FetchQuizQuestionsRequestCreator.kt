package com.cyriro.android.api.request

import android.os.Parcel
import android.os.Parcelable

/**
 * Fields are read in the exact order they were written, so this must stay in step with the writer.
 */
class FetchQuizQuestionsRequestCreator : Parcelable.Creator<FetchQuizQuestionsRequest> {
    /**
     * The !! makes examGuid, majorVersion and subjectIds required; a null written for any of them throws here.
     */
    override fun createFromParcel(parcel: Parcel): FetchQuizQuestionsRequest = FetchQuizQuestionsRequest(
        examGuid = parcel.readString()!!,
        examMetadataId = parcel.readString(),
        majorVersion = parcel.readString()!!,
        questionCount = parcel.readInt(),
        subjectIds = parcel.createStringArrayList()!!,
        // a zero marker means no Include was written
        include = if (parcel.readInt() != 0) {
            FetchQuizQuestionsRequest.Include.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        includeMatrixQuestions = parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<FetchQuizQuestionsRequest?> = arrayOfNulls(size)
}
