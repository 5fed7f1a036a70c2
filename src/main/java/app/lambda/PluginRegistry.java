/*
 * Holds plugins in a copy-on-write list, so each iteration works on a snapshot that concurrent
 * adds and removes do not change.
 */
package app.lambda;

import java.util.concurrent.CopyOnWriteArrayList;

public final class PluginRegistry {

    public final CopyOnWriteArrayList plugins;

    public PluginRegistry() {
        this.plugins = new CopyOnWriteArrayList();
    }

}
