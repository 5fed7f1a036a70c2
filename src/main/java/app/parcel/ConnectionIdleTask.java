/*
 * Drops an idle service connection or warns about a stalled queue after a delay, with the
 * behaviour picked by kind. Kind 0 disconnects from the service and logs why; every other kind
 * only logs a warning that tasks have waited long.
 */
package app.parcel;

public final class ConnectionIdleTask extends DelayedAction {
    public final ServiceConnection connection;
    public final int kind;

    public ConnectionIdleTask(ServiceConnection connection, AppContainer container, int kind) {
        super(container);
        this.kind = kind;
        this.connection = connection;
    }

    @Override
    public final void execute() {
        switch (kind) {
            case 0: {
                ServiceConnection t = this.connection;
                // This must run on the worker thread. The isConnected check means that if the
                // connection has already gone when the delay fires, nothing happens and nothing is
                // logged.
                t.checkOnWorkerThread();
                if (t.isConnected()) {
                    Logger logger = ((AppContainer) t.container).logger;
                    AppContainer.checkInitialized(logger);
                    logger.info.log("Inactivity, disconnecting from the service");
                    t.disconnect();
                }
                return;
            }
            default: {
                Logger logger = ((AppContainer) this.connection.container).logger;
                AppContainer.checkInitialized(logger);
                logger.warn.log("Tasks have been queued for a long time");
                return;
            }
        }
    }
}
