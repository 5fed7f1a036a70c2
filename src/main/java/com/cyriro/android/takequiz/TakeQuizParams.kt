/*
 * Carries the Quiz to take, a review-mode flag with an optional title, and three optional
 * question-fetch requests as one Parcelable value that can be passed in a Bundle.
 */
package com.cyriro.android.takequiz

import android.os.Parcelable
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchDraleLorQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from these constructor properties, so Quiz and each request
 * type must be parcelable too; every field except quiz has a default.
 */
@Parcelize
data class TakeQuizParams(
        val quiz: Quiz,
        val reviewMode: Boolean = false,
        val reviewModeTitle: String? = null,
        val fetchQuizQuestionsRequest: FetchQuizQuestionsRequest? = null,
        val fetchDraleLorQuestionsRequest: FetchDraleLorQuestionsRequest? = null,
        val fetchLevelUpQuizQuestionsRequest: FetchLevelUpQuizQuestionsRequest? = null,
) : Parcelable
