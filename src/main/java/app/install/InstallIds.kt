/*
 * Holds a required Crashlytics install id and two optional Firebase values, with equality, hashing
 * and a text form over all three.
 */
package app.install

class InstallIds(
    crashlyticsInstallId: String?,
    val firebaseInstallationId: String?,
    val firebaseAuthenticationToken: String?
) {
    /**
     * The constructor throws NullPointerException on a null id, so every instance has a non-null
     * value here.
     */
    val crashlyticsInstallId: String =
        crashlyticsInstallId ?: throw NullPointerException("Null crashlyticsInstallId")

    override fun toString(): String {
        return "InstallIds{crashlyticsInstallId=" + crashlyticsInstallId + ", firebaseInstallationId=" + firebaseInstallationId + ", firebaseAuthenticationToken=" + firebaseAuthenticationToken + "}"
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is InstallIds) {
            return crashlyticsInstallId == other.crashlyticsInstallId && (firebaseInstallationId == other.firebaseInstallationId) && (firebaseAuthenticationToken == other.firebaseAuthenticationToken)
        }
        return false
    }

    override fun hashCode(): Int {
        var h = 1
        h *= 1000003
        // Each step multiplies by 1000003 and then xors in a field hash, and a null field hashes
        // as 0. If both optional fields are null, the result is (1000003 xor
        // idHash)*1000003*1000003, wrapping on Int overflow.
        h = h xor crashlyticsInstallId.hashCode()
        h *= 1000003
        h = h xor firebaseInstallationId.hashCode()
        h *= 1000003
        h = h xor firebaseAuthenticationToken.hashCode()
        return h
    }
}
