/*
 * Hands out the Preferences serializer singleton to kotlinx serialization.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class PreferencesCompanion {
    public final KSerializer serializer() {
        return Preferences.INSTANCE;
    }
}
