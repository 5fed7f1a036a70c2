/*
 * Merges three sources behind one object that is both ItemMetadata and NamedItem: key, value,
 * count and unit come from deviceInfo, while name, description and enabled come from appInfo.
 */
package app.prefs

class CombinedInfoProvider(
    val deviceInfo: ItemMetadata,
    val appInfo: NamedItem,
    val sdkInfo: SdkInfo
) : ItemMetadata, NamedItem {

    /**
     * Read once at construction, so sdkInfo itself is not consulted afterwards.
     */
    val sdkVersion: String = sdkInfo.sdkVersion

    override fun getKey(): String {
        return deviceInfo.getKey()
    }

    override fun getName(): String? {
        return appInfo.getName()
    }

    override fun getValue(): String {
        return deviceInfo.getValue()
    }

    override fun getDescription(): String {
        return appInfo.getDescription()
    }

    override fun getCount(): Int {
        return deviceInfo.getCount()
    }

    override fun getUnit(): String {
        return deviceInfo.getUnit()
    }

    override fun isEnabled(): Boolean {
        return appInfo.isEnabled()
    }
}
