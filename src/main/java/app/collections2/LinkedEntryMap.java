/*
 * Keeps LinkedEntry nodes in a doubly linked list with head, tail and a size count. Lookup scans
 * from the head, and removal first notifies every registered RemovalListener, then unlinks the
 * entry and patches head or tail. Each iterator() call builds a NodeIterator from head to tail and
 * registers it as a listener, so removals during a walk can move it off the removed node.
 * Equality, hashing and text form all walk the list through iterator().
 */
package app.collections2;

import java.util.Iterator;
import java.util.WeakHashMap;

public class LinkedEntryMap implements Iterable {
    public LinkedEntry head;
    public LinkedEntry tail;
    /**
     * Listener objects are held as weak keys, so an iterator drops out once unreachable; the
     * Boolean values carry no meaning.
     */
    public final WeakHashMap listeners = new WeakHashMap();
    public int size = 0;

    public LinkedEntry findEntry(Object key) {
        LinkedEntry entry = this.head;
        // Linear scan from the head; returns null for an empty list or when no key matches.
        while (entry != null && !entry.key.equals(key)) {
            entry = entry.next;
        }
        return entry;
    }

    public Object removeEntry(Object key) {
        LinkedEntry entry = findEntry(key);
        if (entry == null) {
            return null;
        }
        this.size--;
        WeakHashMap weakHashMap = this.listeners;
        // Listeners are told before any link changes, so they can still read the entry's prev and
        // next to step away from it.
        if (!weakHashMap.isEmpty()) {
            Iterator it = weakHashMap.keySet().iterator();
            while (it.hasNext()) {
                ((RemovalListener) it.next()).onEntryRemoved(entry);
            }
        }
        // With A<->B<->C, removing B sets A.next to C and C.prev to A; removing A instead sets
        // head to B.
        LinkedEntry previous = entry.prev;
        if (previous != null) {
            previous.next = entry.next;
        } else {
            this.head = entry.next;
        }
        LinkedEntry following = entry.next;
        if (following != null) {
            following.prev = previous;
        } else {
            this.tail = previous;
        }
        // Clearing both links leaves the removed entry pointing at nothing in the list.
        entry.next = null;
        entry.prev = null;
        return entry.value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof LinkedEntryMap)) {
            return false;
        }
        LinkedEntryMap linkedEntryMap = (LinkedEntryMap) obj;
        // Different sizes settle the answer without walking either list.
        if (this.size != linkedEntryMap.size) {
            return false;
        }
        Iterator it = iterator();
        Iterator it2 = linkedEntryMap.iterator();
        while (true) {
            if (!it.hasNext() || !it2.hasNext()) {
                break;
            }
            LinkedEntry linkedEntry = (LinkedEntry) it.next();
            Object other = it2.next();
            // Entries are compared pairwise in list order, so the same entries in another order
            // are unequal.
            if ((linkedEntry == null && other != null) || (linkedEntry != null && !linkedEntry.equals(other))) {
                return false;
            }
        }
        // Both walks must run out together, which catches a size count that disagrees with the
        // links.
        if (it.hasNext() || it2.hasNext()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Iterator it = iterator();
        int i = 0;
        while (it.hasNext()) {
            // Sums entry hashes, wrapping on int overflow; an empty list hashes to 0.
            i += ((LinkedEntry) it.next()).hashCode();
        }
        return i;
    }

    @Override
    public final Iterator iterator() {
        // Direction 0 walks next links from head to tail; every call, including those made by
        // equals, hashCode and toString, registers a fresh listener.
        NodeIterator nodeIterator = new NodeIterator(this.head, this.tail, 0);
        // Registered so that removals can keep the iterator consistent.
        this.listeners.put(nodeIterator, Boolean.FALSE);
        return nodeIterator;
    }

    @Override
    public final String toString() {
        // Two entries a=1 and b=2 give "[a=1, b=2]", and an empty list gives "[]".
        StringBuilder sb = new StringBuilder("[");
        Iterator it = iterator();
        while (it.hasNext()) {
            sb.append(((LinkedEntry) it.next()).toString());
            if (it.hasNext()) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
