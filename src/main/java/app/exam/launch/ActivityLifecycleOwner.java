/*
 * Serves an ActivityLifecycle, held in a public field, as this LifecycleOwner's Lifecycle.
 */
package app.exam.launch;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleOwner implements LifecycleOwner {
    public ActivityLifecycle registry;

    @Override
    public final Lifecycle getLifecycle() {
        // Returns whatever registry holds, or null if it was never assigned.
        return this.registry;
    }
}
