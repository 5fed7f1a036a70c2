/*
 * Holds the file system and a LazyComponent built from the same size, file system, directory and
 * dispatcher.
 */
package diskcache;

import okio.FileSystem;
import okio.Path;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DiskCacheWrapper {
  public final FileSystem fileSystem;
  public final LazyComponent cache;

  public DiskCacheWrapper(long maxSize, FileSystem fileAccess, Path filePath, CoroutineDispatcher eventListener) {

    this.fileSystem = fileAccess;
    this.cache = new LazyComponent(maxSize, fileAccess, filePath, eventListener);
  }
}
