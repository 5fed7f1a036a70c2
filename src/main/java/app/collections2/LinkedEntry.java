/*
 * Fixed key and value node of the doubly linked list kept by LinkedEntryMap, which alone rewrites
 * its prev and next links. Equality and hashing use only key and value, so both must be non-null.
 */
package app.collections2;

import java.util.Map;

public final class LinkedEntry implements Map.Entry {
    public final Object key;
    /**
     * LinkedEntryMap.removeEntry sets next and prev to null once the entry is unlinked.
     */
    public LinkedEntry next;
    public LinkedEntry prev;
    public final Object value;

    public LinkedEntry(Object key, Object value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        // Links are ignored, so equal entries in different positions still compare equal.
        return (object instanceof LinkedEntry) && this.key.equals(((LinkedEntry) object).key) && this.value.equals(((LinkedEntry) object).value);
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        // Key and value hashes are XORed: key hash 5 and value hash 3 give 6.
        return this.key.hashCode() ^ this.value.hashCode();
    }

    @Override
    public final Object setValue(Object object) {
        // Every call throws, since value is final.
        throw new UnsupportedOperationException("An entry modification is not supported");
    }

    @Override
    public final String toString() {
        return this.key + "=" + this.value;
    }
}
