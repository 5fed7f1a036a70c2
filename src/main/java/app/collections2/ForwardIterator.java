/*
 * Walks a LinkedEntryMap from its head along next links, returning each LinkedEntry in turn. The
 * atHead flag and the current field together hold the position: while atHead is set, the next step
 * reads map.head live; otherwise it follows current.next. As a RemovalListener it can be told
 * about a removal and step current back, so that iteration continues from the removed entry's
 * successor.
 */
package app.collections2;

import java.util.Iterator;

public final class ForwardIterator extends RemovalListener implements Iterator {
    public LinkedEntry current;
    /**
     * True until the first next() call, and again whenever a removal steps back past the head.
     */
    public boolean atHead;
    public final LinkedEntryMap map;

    public ForwardIterator(LinkedEntryMap map) {
        this.map = map;
        this.atHead = true;
    }

    @Override
    public final void onEntryRemoved(LinkedEntry node) {
        LinkedEntry currentEntry = this.current;
        if (node == currentEntry) {
            // Step back so the following call to next() lands on the entry after the removed one.
            LinkedEntry previous = currentEntry.prev;
            this.current = previous;
            // Removing the head leaves previous null, so atHead turns true and the next call reads
            // the map's new head.
            this.atHead = previous == null;
        }
    }

    @Override
    public final boolean hasNext() {
        if (this.atHead) {
            // Before the first next(), an empty map (null head) gives false.
            return this.map.head != null;
        }
        LinkedEntry currentEntry = this.current;
        return currentEntry != null && currentEntry.next != null;
    }

    @Override
    public final Object next() {
        if (this.atHead) {
            this.atHead = false;
            this.current = this.map.head;
        } else {
            LinkedEntry currentEntry = this.current;
            // next() does not consult hasNext(); past the tail it returns null instead of
            // throwing.
            this.current = currentEntry != null ? currentEntry.next : null;
        }
        return this.current;
    }
}
