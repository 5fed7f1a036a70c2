package app.collections2;

/**
 * Told about an entry before the map unlinks it, so iterators can step past it.
 */
public abstract class RemovalListener {
    public abstract void onEntryRemoved(LinkedEntry node);
}
