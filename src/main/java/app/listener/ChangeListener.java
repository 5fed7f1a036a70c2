/*
 * Single-method callback that receives an InstallEvent through accept.
 */
package app.listener;

import app.install.InstallEvent;

public interface ChangeListener {
    void accept(final InstallEvent installState);
}
