package keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/** A {@link Key} that adds nothing to the digest. */
public final class EmptySignature implements Key {
  /**
   * A shared instance. Because it writes no bytes, adding it never changes a digest.
   */
  public static final EmptySignature instance = new EmptySignature();

  @Override
  public final void updateDigest(MessageDigest messageDigest) {
    // No-op.
  }

  @Override
  public final String toString() {
    return "EmptySignature";
  }
}
