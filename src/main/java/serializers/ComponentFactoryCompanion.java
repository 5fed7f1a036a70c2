/*
 * Exposes the singleton ComponentFactory serializer for kotlinx serialization.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class ComponentFactoryCompanion {
    public final KSerializer serializer() {
        return ComponentFactory.INSTANCE;
    }
}
