/*
 * Wraps one LinkedHashMap, keeping the caller's reference rather than a copy.
 */
package app.layout.flex;

import java.util.LinkedHashMap;

public final class Registry {
  public final LinkedHashMap map;

  public Registry(LinkedHashMap map) {
    this.map = map;
  }
}
