/*
 * Reuses ARGB_8888 bitmaps by exact size. obtain takes a stored bitmap of that size or creates a
 * new one, and recycle stores a bitmap back and also puts it into the cache. Both methods lock the
 * pool instance.
 */
package app.events

import android.graphics.Bitmap

class BitmapPool(size: Int) {

    val bitmapsBySize = mutableMapOf<String, MutableSet<Bitmap>>()

    val cache: BitmapLruCache = BitmapLruCache(this, size)

    @Synchronized
    fun obtain(width: Int, height: Int): Bitmap {
        // Sizes match only exactly, so 1080 by 1920 gives the key "1080-1920". A reused bitmap
        // keeps its old pixels, so callers must clear it if they need a blank one.
        val sizeKey = "${width}-${height}"
        val set = bitmapsBySize.getOrPut(sizeKey) { mutableSetOf() }
        val bitmap = if (set.iterator().hasNext()) {
            val next = set.iterator()
                .next()
            set.remove(next)
            next
        } else {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        return bitmap
    }

    @Synchronized
    fun recycle(bitmap: Bitmap) {
        val sizeKey = "${bitmap.width}-${bitmap.height}"
        cache.put(bitmap, bitmap)
        val set = bitmapsBySize.getOrPut(sizeKey) { mutableSetOf() }
        set.add(bitmap)
    }
}
