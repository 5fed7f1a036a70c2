/*
 * Glide key wrapping any non-null object. Equality and hashing delegate to that object, and the
 * digest uses the bytes of its toString in Key.CHARSET.
 */
package keys;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
  public final Object value;

  public ObjectKey(Object value) {
    // Rejects null here, so equals, hashCode and updateDigest can dereference value without a
    // check.
    Preconditions.checkNotNull(value, "Argument must not be null");
    this.value = value;
  }

  @Override
  public final void updateDigest(MessageDigest messageDigest) {
    // Two values with the same toString give the same digest even when equals says they differ.
    messageDigest.update(this.value.toString().getBytes(Key.CHARSET));
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj instanceof ObjectKey) {
      return this.value.equals(((ObjectKey) obj).value);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return this.value.hashCode();
  }

  @Override
  public final String toString() {
    return "ObjectKey{object=" + this.value + '}';
  }
}
