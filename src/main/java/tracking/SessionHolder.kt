package tracking

import com.amplitude.android.Amplitude

/**
 * Holds the app's Amplitude instance, set once when the application starts.
 */
object SessionHolder {
    lateinit var amplitude: Amplitude
}
