/*
 * Derives the maximum disk-cache size and builds a DiskCacheWrapper; a null directory throws
 * IllegalStateException.
 */
package diskcache;

import okio.FileSystem;
import okio.Path;

import android.os.StatFs;

import java.io.File;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlin.ranges.RangesKt;

public final class DiskCacheBuilder {
  public FileSystem fileSystem;

  public long maximumSize;
  public long minimumSize;

  public double availableFraction;

  public Path directory;

  public CoroutineDispatcher eventListener;

  public final DiskCacheWrapper build() {
    long maxSize;
    Path filePath = this.directory;
    if (filePath != null) {
      double fraction = this.availableFraction;
      // With a positive fraction the size is fraction times the volume's total bytes, clamped to
      // [minimumSize, maximumSize]. For example, 0.02 × 1,000,000 blocks × 4096 bytes gives
      // 81,920,000. A zero or negative fraction gives 0.
      if (fraction > 0) {
        try {
          File file = filePath.toFile();
          file.mkdir();
          String absolutePath = file.getAbsolutePath();
          StatFs statFs = new StatFs(absolutePath);
          maxSize = RangesKt.coerceIn((long) (fraction * statFs.getBlockCountLong() * statFs.getBlockSizeLong()), this.minimumSize, this.maximumSize);
        } catch (Exception e) {
          // Any failure falls back to minimumSize. This includes coerceIn's
          // IllegalArgumentException when minimumSize exceeds maximumSize.
          maxSize = this.minimumSize;
        }
      } else {
        maxSize = 0;
      }
      return new DiskCacheWrapper(maxSize, this.fileSystem, filePath, this.eventListener);
    }
    throw new IllegalStateException("directory == null");
  }
}
