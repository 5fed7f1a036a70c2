/*
 * Walks the entries from a start node to an end node inclusive, following next links for direction
 * 0 and prev links otherwise. The next field is the entry to return, and last is the entry after
 * which the walk stops. As a RemovalListener, it is told of a removal before the entry is unlinked
 * and shifts next and last off that entry while its links are still intact.
 */
package app.collections2;

import java.util.Iterator;

public final class NodeIterator extends RemovalListener implements Iterator {
    public final int direction;
    /**
     * The final entry to return; when next() returns it, next becomes null.
     */
    public LinkedEntry last = null;
    public LinkedEntry next = null;

    public NodeIterator(LinkedEntry start, LinkedEntry end, int direction) {
        this.direction = direction;
        this.last = end;
        this.next = start;
    }

    @Override
    public final void onEntryRemoved(LinkedEntry node) {
        // If the removed entry is the only one left to return, the walk ends at once.
        if (this.last == node && node == this.next) {
            this.last = null;
            this.next = null;
        }
        LinkedEntry lastEntry = this.last;
        // With range A..C in direction 0, removing C moves last back to B.
        if (lastEntry == node) {
            // Move the end marker one step against the iteration direction.
            LinkedEntry stepped;
            switch (this.direction) {
                case 0:
                    stepped = lastEntry.prev;
                    break;
                default:
                    stepped = lastEntry.next;
                    break;
            }
            this.last = stepped;
        }
        LinkedEntry linkedEntry = this.next;
        if (linkedEntry == node) {
            LinkedEntry linkedEntry2 = this.last;
            // Last was already moved, so this advances from the removed node's intact links, or
            // stops when no end remains.
            this.next = (linkedEntry != linkedEntry2 && linkedEntry2 != null) ? advance(linkedEntry) : null;
        }
    }

    public final LinkedEntry advance(LinkedEntry entry) {
        switch (this.direction) {
            case 0:
                return entry.next;
            default:
                return entry.prev;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.next != null;
    }

    @Override
    public final Object next() {
        LinkedEntry current = this.next;
        LinkedEntry linkedEntry = this.last;
        // With next A, last C and direction 0, the calls return A, B, then C, after which
        // hasNext() is false.
        this.next = (current != linkedEntry && linkedEntry != null) ? advance(current) : null;
        return current;
    }
}
