package diskcache;

import fileio.FileAccess;
import fileio.FilePath;

import events.EventListener;

public final class DiskCacheWrapper {
  public final FileAccess fileSystem;
  public final LazyComponent cache;

  /**
   * maxSize is taken as given here; DiskCacheBuilder.build computes and clamps it.
   */
  public DiskCacheWrapper(long maxSize, FileAccess fileAccess, FilePath filePath, EventListener eventListener) {

    this.fileSystem = fileAccess;
    this.cache = new LazyComponent(maxSize, fileAccess, filePath, eventListener);
  }
}
