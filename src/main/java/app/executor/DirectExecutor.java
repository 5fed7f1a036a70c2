package app.executor;

import java.util.concurrent.Executor;

/**
 * Runs every task right away on the calling thread.
 */
public final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public final void execute(Runnable r) {
        // Exceptions from the task propagate straight to the caller of execute.
        r.run();
    }
}
