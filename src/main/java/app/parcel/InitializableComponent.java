/*
 * Base for container components that counts each one built. On initialize, it counts the component
 * and marks it initialized, unless the component is deferred.
 */
package app.parcel;

import app.core.ContainerComponent;

public abstract class InitializableComponent extends ContainerComponent {
    public boolean initialized;

    public InitializableComponent(AppContainer appContainer) {
        super(appContainer);
        ((AppContainer) this.container).componentCount++;
    }

    public abstract boolean isDeferred();

    public final void requireInitialized() {
        if (!this.initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    /**
     * A deferred component keeps initialized false, so requireInitialized still throws and
     * initialize can be called again without error.
     */
    public final void initialize() {
        if (this.initialized) {
            throw new IllegalStateException("Can't initialize twice");
        }
        // Only components that are not deferred are marked as initialized here
        if (!isDeferred()) {
            ((AppContainer) this.container).initializedCount.incrementAndGet();
            this.initialized = true;
        }
    }
}
