/*
 * Supplies a Handler bound to the main thread's Looper, creating a new Handler on every call.
 */
package app.painter

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
  override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
