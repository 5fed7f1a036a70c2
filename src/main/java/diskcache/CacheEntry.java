/*
 * Per-key cache record holding two file slots, each with a length, a clean path and a temporary
 * dirty path under the cache directory, plus state flags. newEditor hands out a CacheEditor only
 * if the entry is readable, has no current editor, is not a zombie, and every clean file still
 * exists. A missing clean file removes the entry instead.
 */
package diskcache;

import coil.disk.DiskLruCache.Editor;
import okio.Path;

import java.io.IOException;
import java.util.ArrayList;

public final class CacheEntry {
  public final LazyComponent cache;
  public final long[] lengths;
  public final ArrayList cleanFiles;
  public final ArrayList dirtyFiles;
  public final String key;

  public boolean readable;
  public Editor currentEditor;
  public int editorCount;
  public boolean zombie;

  public CacheEntry(LazyComponent lazyComponent, String key) {

    this.cache = lazyComponent;
    this.key = key;
    // getClass() throws NullPointerException if lazyComponent is null, before any field depends on
    // it.
    lazyComponent.getClass();
    this.lengths = new long[2];
    lazyComponent.getClass();
    this.cleanFiles = new ArrayList(2);
    lazyComponent.getClass();
    this.dirtyFiles = new ArrayList(2);

    // For key "abc" the loop yields the clean paths "abc.0" and "abc.1" and the dirty paths
    // "abc.0.tmp" and "abc.1.tmp".
    StringBuilder sb = new StringBuilder(key);
    sb.append('.');
    int length = sb.length();

    lazyComponent.getClass();
    int i = 0;

    while (i < 2) {
      sb.append(i);

      Path filePath = this.cache.directory.resolve(sb.toString());
      this.cleanFiles.add(filePath);

      sb.append(".tmp");

      Path filePath2 = this.cache.directory.resolve(sb.toString());
      this.dirtyFiles.add(filePath2);

      // Truncating back to "key." lets each pass append only its own index.
      sb.setLength(length);
      i++;
    }
  }

  public final CacheEditor newEditor() {
    if (this.readable && this.currentEditor == null && !this.zombie) {
      ArrayList arrayList = this.cleanFiles;
      int size = arrayList.size();
      for (int i = 0; i < size; i++) {
        Path filePath = (Path) arrayList.get(i);
        if (!this.cache.fileSystem.exists(filePath)) {
          try {
            // removeEntry can throw IOException without declaring it
            if (false) {
              throw new IOException();
            }
            // Every refusal path returns null: a failed precondition, a removed entry, or an
            // IOException.
            this.cache.removeEntry(this);
            return null;
          } catch (IOException e) {
            return null;
          }
        }
      }
      // Balanced by the decrement in CacheEditor.close, which decides when a zombie entry can be
      // removed.
      this.editorCount++;
      return new CacheEditor(this.cache, this);
    }
    return null;
  }
}
