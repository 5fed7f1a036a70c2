package diskcache;

import fileio.FileAccess;
import fileio.FilePath;
import fileio.ForwardingFileAccess;
import fileio.SinkStream;

public final class ParentDirCreatingFileSystem extends ForwardingFileAccess {
  @Override
  public final SinkStream sink(FilePath filePath, boolean createNew) {
    FilePath parent = filePath.parent();
    if (parent != null) {
      createDirectories(parent);
    }
    return super.sink(filePath, createNew);
  }

  public ParentDirCreatingFileSystem(FileAccess fileAccess) {
    super(fileAccess);
  }
}
