package keys;

import options.DigestKey;

import java.security.MessageDigest;

/** A {@link DigestKey} that adds nothing to the digest. */
public final class EmptySignature implements DigestKey {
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
