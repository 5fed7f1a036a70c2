package app.util

import android.os.Bundle
import androidx.core.os.BundleCompat

/** Bundle reads that work on every API level. */
object BundleUtils {
    fun <T> getParcelableCompat(bundle: Bundle, key: String, clazz: Class<T>): T? =
        BundleCompat.getParcelable(bundle, key, clazz)
}
