package app.io.noop;

import java.io.Closeable;

/**
 * A no op closable.
 */
public final class NoOpCloseable implements Closeable {

  /**
   * Shared instance.
   */
  public static final NoOpCloseable INSTANCE = new NoOpCloseable();

  @Override
  public final void close() {
    // empty
  }
}
