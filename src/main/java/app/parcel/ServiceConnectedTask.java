/*
 * Completes a service binding on the worker thread and runs the work that was waiting for it.
 * Under the holder's lock, it clears the connecting flag and, if the connection is not already
 * live, stores the new service, signals that the service is available and runs queued tasks. Kind
 * 0 logs at info level. Every other kind logs at debug level and, when delayedReconnect is
 * enabled, also shuts down the retry pool.
 */
package app.parcel;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class ServiceConnectedTask implements Runnable {
    public final ConnectionHolder holder;
    public final ActionSetMode service;
    public final int kind;

    public ServiceConnectedTask(ConnectionHolder holder, ActionSetMode actionSetMode, int kind) {
        this.kind = kind;
        this.service = actionSetMode;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ConnectionHolder connectionHolder = this.holder;
                // Locking the holder serialises this with other updates of the connecting flag,
                // which is cleared whether or not the new service is used.
                synchronized (connectionHolder) {
                    connectionHolder.connecting = false;
                    ServiceConnection connection = connectionHolder.connection;
                    // If a service is already connected, the new one is ignored and queued tasks
                    // are not run a second time.
                    if (!connection.isConnected()) {
                        Logger logger = ((AppContainer) connection.container).logger;
                        AppContainer.checkInitialized(logger);
                        logger.info.log("Connected to service");
                        ActionSetMode actionSetMode = this.service;
                        connection.checkOnWorkerThread();
                        Preconditions.checkNotNull(actionSetMode);
                        // The service must be stored before onServiceAvailable and
                        // runPendingTasks, so both see the live connection.
                        connection.service = actionSetMode;
                        connection.onServiceAvailable();
                        connection.runPendingTasks();
                    }
                }
                return;
            }
            default: {
                ConnectionHolder connectionHolder = this.holder;
                synchronized (connectionHolder) {
                    connectionHolder.connecting = false;
                    ServiceConnection connection = connectionHolder.connection;
                    if (!connection.isConnected()) {
                        Logger logger = ((AppContainer) connection.container).logger;
                        AppContainer.checkInitialized(logger);
                        logger.debug.log("Connected to remote service");
                        ActionSetMode actionSetMode = this.service;
                        connection.checkOnWorkerThread();
                        Preconditions.checkNotNull(actionSetMode);
                        connection.service = actionSetMode;
                        connection.onServiceAvailable();
                        connection.runPendingTasks();
                    }
                }
                // This runs outside the holder lock. shutdownNow cancels any reconnect still
                // scheduled by DispatchRunnable kind 0, and the field is cleared so a later
                // failure builds a new pool.
                ServiceConnection connection2 = this.holder.connection;
                if (((AppContainer) connection2.container).config.isEnabled(null, ActionSetLanguage.delayedReconnect)) {
                    ExecutorService executorService = connection2.retryExecutor;
                    if (executorService != null) {
                        executorService.shutdownNow();
                        connection2.retryExecutor = null;
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }
}
