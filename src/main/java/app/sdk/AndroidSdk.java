/*
 * Runs once when the class is initialized, so sdkInt never changes afterward; callers must treat
 * null as unknown.
 */
package app.sdk;

// Reads android.os.Build.VERSION.SDK_INT reflectively; null when unavailable or not positive.
public abstract class AndroidSdk {
  public static final Integer sdkInt;

  static   {
    Integer result = null;

    Integer sdk;
    lookup: {
      Object value;
      // Catching Throwable covers a missing class or field and access or linkage errors alike;
      // each leaves sdk null.
      try {
        value = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get((Object)null);
      } catch (Throwable e) {
        sdk = null;
        break lookup;
      }

      Integer asInteger;
      if (value instanceof Integer) {
        asInteger = (Integer)value;
      } else {
        asInteger = null;
      }

      sdk = asInteger;
    }

    if (sdk != null && sdk > 0) {
      result = (Integer)sdk;
    }

    sdkInt = (Integer)result;
  }
}
