package stubserver

import com.google.gson.JsonParser

/** Test-only changes to the stand-in's sample exam: one more exam version, a newer app required. */
fun StubServer.addExamVersion(json: String) = exam.data.getAsJsonArray("versions").add(JsonParser.parseString(json))

fun StubServer.requireAppVersion(minVersion: Int, storeUri: String) = exam.data.getAsJsonObject("bundle").getAsJsonObject("android").run {
    addProperty("minVersion", minVersion)
    addProperty("appStoreURI", storeUri)
}

/** Offers the sample's disabled mock exam [id] too (the mock-exam sheet then lists both to choose from). */
fun StubServer.enableMockExam(id: String) = exam.data.getAsJsonArray("mockExams").map { it.asJsonObject }
    .single { it.get("objectId").asString == id }.addProperty("enabled", true)

/** Every session token given so far stops being valid (as when a session expires); a new log-in gets a new one. */
fun StubServer.expireSessions() = synchronized(this) { state.sessions.clear() }

/** The second exam's only version is withdrawn (its content can't be fetched, "Exam not found"); returns what offers it again. */
fun StubServer.withdrawSecondExamVersion(): () -> Unit {
    val versions = second.data.getAsJsonArray("versions")
    val version = versions.remove(0)
    return { versions.add(version) }
}
