/*
 * One static WeakHashMap shared process-wide; each entry is dropped once its key is otherwise
 * unreachable.
 */
package registry;

import java.util.WeakHashMap;

public abstract class WeakRegistry {
  public static final WeakHashMap registry = new WeakHashMap();
}
