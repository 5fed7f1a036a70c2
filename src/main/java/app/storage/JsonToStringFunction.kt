package app.storage

import org.json.JSONObject

// Serializes the JSON object and strips NUL characters
object JsonToStringFunction : (JSONObject) -> String {
    /**
     * The replace drops every NUL character, so the returned string never contains one.
     */
    override fun invoke(it: JSONObject) = it.toString().replace("\u0000", "")
}
