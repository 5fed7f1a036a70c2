/*
 * Looks up entries in a HashMap keyed by entry key instead of the parent's linear scan, and drops
 * the key from that index on removal.
 */
package app.collections2;

import java.util.HashMap;

public final class IndexedLinkedMap extends LinkedEntryMap {
    public final HashMap index = new HashMap();

    @Override
    public LinkedEntry findEntry(Object key) {
        return (LinkedEntry) this.index.get(key);
    }

    @Override
    public Object removeEntry(Object key) {
        Object removedEntry = super.removeEntry(key);
        // Runs after super.removeEntry, because that call locates the entry through findEntry and
        // so needs the key still indexed.
        this.index.remove(key);
        return removedEntry;
    }
}
