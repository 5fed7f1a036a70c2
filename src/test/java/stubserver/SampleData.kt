package stubserver

import com.google.gson.JsonParser

/** Test-only changes to the stand-in's sample exam: one more exam version, a newer app required. */
fun StubServer.addExamVersion(json: String) = exam.data.getAsJsonArray("versions").add(JsonParser.parseString(json))

fun StubServer.requireAppVersion(minVersion: Int, storeUri: String) = exam.data.getAsJsonObject("bundle").getAsJsonObject("android").run {
    addProperty("minVersion", minVersion)
    addProperty("appStoreURI", storeUri)
}
