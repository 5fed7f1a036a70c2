/*
 * Returns the ReminderType serializer singleton whenever it is asked.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public final class ReminderTypeCompanion {
    public final KSerializer serializer() {
        return ReminderType.INSTANCE;
    }
}
