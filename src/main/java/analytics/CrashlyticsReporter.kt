/*
 * Records a throwable in Firebase Crashlytics after attaching a map of string custom keys to it.
 */
package analytics

import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Component that manages all reporting to crashlytics
 */
class CrashlyticsReporter {

    fun recordError(customKeys: Map<String, String?>, throwable: Throwable) {
        val crashlytics = FirebaseCrashlytics.getInstance()
        val keysBuilder = CustomKeysAndValues.Builder()
        customKeys.forEach(keysBuilder::putString)
        // The keys are set before recordException, so the recorded report carries them.
        crashlytics.setCustomKeys(keysBuilder.build())
        crashlytics.recordException(throwable)
    }
}
