/*
 * Exposes the shared Selection serializer used by kotlinx serialization.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class SelectionCompanion {
    public final KSerializer serializer() {
        return Selection.INSTANCE;
    }
}
