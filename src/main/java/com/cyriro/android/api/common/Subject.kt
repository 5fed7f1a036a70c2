/*
 * Holds a subject's id, name and archived flag. It can be parcelled, and isArchived defaults to
 * false when JSON omits it.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json as EnumName
import com.squareup.moshi.JsonClass
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Subject(
    @EnumName(name = "objectId") val objectId: String,
    @EnumName(name = "name") val name: String,
    @EnumName(name = "isArchived") val isArchived: Boolean = false
) : Parcelable
