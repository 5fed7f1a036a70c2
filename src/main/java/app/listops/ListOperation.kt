package app.listops

import com.squareup.moshi.Json

/** Parse array operations sent as "__op" to add entries once or remove them. */
enum class ListOperation {
    @Json(name = "AddUnique")
    ADD_UNIQUE,

    @Json(name = "Remove")
    REMOVE,
}
