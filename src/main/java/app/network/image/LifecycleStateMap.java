/*
 * Maps each Lifecycle.Event ordinal to a switch case number, where ON_CREATE gets case 1 and every
 * other event stays 0.
 */
package app.network.image;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleStateMap {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    static {
        int[] mapping = new int[Lifecycle.Event.values().length];
        // Catching NoSuchFieldError means a runtime Lifecycle without ON_CREATE leaves the whole
        // table at zero.
        try {
            mapping[Lifecycle.Event.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = mapping;
    }
}
