/*
 * Closeable handle on one cache entry. The first close takes the cache lock, decrements the
 * entry's editor count, and removes the entry once the count reaches 0 while it is marked zombie.
 * Later calls to close do nothing.
 */
package diskcache;

import java.io.Closeable;

public final class CacheEditor implements Closeable {
	public final LazyComponent cache;
	public final CacheEntry entry;
	public boolean closed;

	public CacheEditor(LazyComponent lazyComponent, CacheEntry cacheEntry) {
		this.cache = lazyComponent;
		this.entry = cacheEntry;
	}

	@Override
	public final void close() {
		if (closed) {
			return;
		}
		closed = true;
		LazyComponent diskCache = cache;
		synchronized (diskCache) {
			CacheEntry cacheEntry = entry;
			if (--cacheEntry.editorCount == 0 && cacheEntry.zombie) {
				cache.removeEntry(cacheEntry);
			}
		}
	}
}
