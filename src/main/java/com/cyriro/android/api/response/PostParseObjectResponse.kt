/*
 * Body returned after creating a Parse object: the new objectId and its createdAt time as a
 * LocalDateTime.
 */
package com.cyriro.android.api.response

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class PostParseObjectResponse(
    @EnumName(name = "objectId")
    val objectId: String,
    @EnumName(name = "createdAt")
    val createdAt: LocalDateTime,
)
