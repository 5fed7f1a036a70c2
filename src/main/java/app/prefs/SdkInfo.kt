/*
 * Pairs a source with an SDK version; toString gives, for example, "x Client/2.0".
 */
package app.prefs

class SdkInfo(val source: String, val sdkVersion: String) {
    override fun toString(): String {
        return "$source Client/$sdkVersion"
    }
}
