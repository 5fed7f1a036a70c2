package analytics

import B2.M_2

/**
 * Component that manages all reporting to crashlytics
 */
class CrashlyticsReporter {

    /**
     * Null values in customKeys are handed to the key builder as they are.
     */
    fun recordError(customKeys: Map<String, String?>, throwable: Throwable) {
        val crashlytics = Y7.b_2.a()
        val keysBuilder = Y7.d_2()
        customKeys.forEach(keysBuilder::key)
        val keys = keysBuilder.a.a
        val crashlyticsCore = crashlytics.a
        // Custom keys are only queued when there are any
        if (!keys.isEmpty()) {
            crashlyticsCore.o.a.a(M_2(19, crashlyticsCore, keys))
        }
        crashlyticsCore.o.a.a(M_2(crashlyticsCore, throwable))
    }
}
