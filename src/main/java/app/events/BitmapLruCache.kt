/*
 * Caches bitmaps, limited by total byte count; a bitmap that leaves without a replacement is also
 * dropped from the pool's width-height bucket.
 */
package app.events

import android.graphics.Bitmap
import android.util.LruCache

class BitmapLruCache(private val pool: BitmapPool, maxSize: Int): LruCache<Bitmap, Bitmap>(maxSize) {
    override fun entryRemoved(
        evicted: Boolean,
        key: Bitmap,
        oldValue: Bitmap,
        newValue: Bitmap?,
    ) {
        // A null newValue means the entry was evicted or removed, not replaced by put.
        if (newValue == null) pool.bitmapsBySize["${key.width}-${key.height}"]?.remove(key)
    }

    override fun sizeOf(
        key: Bitmap,
        value: Bitmap,
    ): Int = value.byteCount
}
