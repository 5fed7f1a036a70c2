/*
 * IllegalArgumentException subtype carrying only a message, so handlers for
 * IllegalArgumentException also catch it.
 */
package app.serial;

public final class UnsupportedTypeException extends IllegalArgumentException {
  public UnsupportedTypeException(String message) {
    super(message);
  }
}
