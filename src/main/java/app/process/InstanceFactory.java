/*
 * Provider that returns a new ClearTapEvent on every get() call.
 */
package app.process;

import javax.inject.Provider;

public final class InstanceFactory implements Provider {
    @Override
    public final Object get() {
        return new ClearTapEvent();
    }
}
