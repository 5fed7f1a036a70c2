/*
 * Bundles an optional user ID, device ID and property map; each defaults to null or empty.
 */
package app.identity

data class UserIdentity(
    val userId: String? = null,
    val deviceId: String? = null,
    val userProperties: Map<String?, String?> = emptyMap(),
) {
    override fun toString(): String =
        "Identity(userId=${userId}, deviceId=${deviceId}, userProperties=${userProperties})"
}
