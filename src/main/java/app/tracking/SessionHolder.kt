package app.tracking

import com.amplitude.android.Amplitude

/**
 * Holds the app's Amplitude client, which the application sets when it starts. Until then [session]
 * is null: screen views are dropped and API calls carry no Amplitude ids.
 */
object SessionHolder {
    lateinit var amplitude: Amplitude

    val session: Amplitude?
        get() = if (::amplitude.isInitialized) amplitude else null
}
