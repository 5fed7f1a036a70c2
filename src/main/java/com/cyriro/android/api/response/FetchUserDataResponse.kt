/*
 * Wraps the required "result" object of a JSON reply, decoded as UserData.
 */
package com.cyriro.android.api.response

import com.cyriro.android.api.common.UserData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FetchUserDataResponse(
        @Json(name = "result")
        val result: UserData
)
