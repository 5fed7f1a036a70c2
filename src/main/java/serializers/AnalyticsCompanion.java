/*
 * Gives access to the Analytics serializer singleton.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class AnalyticsCompanion {
    public final KSerializer serializer() {
        // The same shared instance is returned on every call.
        return Analytics.INSTANCE;
    }
}
