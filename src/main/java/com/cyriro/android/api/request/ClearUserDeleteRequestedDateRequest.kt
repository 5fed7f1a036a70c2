/*
 * Body whose only content is a deleteRequestedDate operation object; with all defaults it
 * serializes as {"deleteRequestedDate":{"__op":"Delete"}}.
 */
package com.cyriro.android.api.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ClearUserDeleteRequestedDateRequest(
        @Json(name = "deleteRequestedDate")
        val deleteRequestedDate: DeleteOp = DeleteOp()) {

    @JsonClass(generateAdapter = true)
    data class DeleteOp(
            @Json(name = "__op")
            val op:String = "Delete"
    )

}
