/*
 * Returns the shared NoPermissionRow serializer instance on each call.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class NoPermissionRowCompanion {
    public final KSerializer serializer() {
        return NoPermissionRow.INSTANCE;
    }
}
