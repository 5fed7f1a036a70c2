/*
 * Declares a minimal queue on plain Objects: emptiness check, poll, offer and clear.
 */
package app.collections;

public interface Queue2 {
  boolean isEmpty();

  Object poll();

  boolean offer(Object e);

  void clear();

}
