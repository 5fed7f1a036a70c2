/*
 * Forwarding file system whose sink first creates all of the target's parent directories with
 * createDirectories; a path with no parent goes straight to the delegate.
 */
package diskcache;

import okio.FileSystem;
import okio.Path;
import okio.ForwardingFileSystem;
import okio.Sink;

public final class ParentDirCreatingFileSystem extends ForwardingFileSystem {
  @Override
  public final Sink sink(Path filePath, boolean createNew) throws java.io.IOException {
    Path parent = filePath.parent();
    if (parent != null) {
      createDirectories(parent);
    }
    return super.sink(filePath, createNew);
  }

  public ParentDirCreatingFileSystem(FileSystem fileAccess) {
    super(fileAccess);
  }
}
