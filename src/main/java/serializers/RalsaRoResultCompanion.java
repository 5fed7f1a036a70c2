/*
 * Supplies the single RalsaRoResult serializer instance for encoding.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class RalsaRoResultCompanion {
    public final KSerializer serializer() {
        return RalsaRoResult.INSTANCE;
    }
}
