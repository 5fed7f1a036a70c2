/*
 * Holds a fixed set of nullable device and app build fields and gives them value semantics. Two
 * instances are equal when all twelve fields match. The hash mixes the same twelve fields, and the
 * text form prints them all. Nothing is validated, so any field may be null.
 */
package app.clientinfo

class AndroidClientInfo(
        val sdkVersion: Int?,
        val model: String?,
        val hardware: String?,
        val device: String?,
        val product: String?,
        val osBuild: String?,
        val manufacturer: String?,
        val fingerprint: String?,
        val locale: String?,
        val country: String?,
        val mccMnc: String?,
        val applicationBuild: String?
) : ActionSetExam() {

    /**
     * Returns true at once for the same reference. Otherwise it compares field by field with ==,
     * so two nulls in the same field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other is ActionSetExam) {
            val that = other as AndroidClientInfo
            return sdkVersion == that.sdkVersion &&
                    model == that.model &&
                    hardware == that.hardware &&
                    device == that.device &&
                    product == that.product &&
                    osBuild == that.osBuild &&
                    manufacturer == that.manufacturer &&
                    fingerprint == that.fingerprint &&
                    locale == that.locale &&
                    country == that.country &&
                    mccMnc == that.mccMnc &&
                    applicationBuild == that.applicationBuild
        }
        return false
    }

    override fun hashCode(): Int {
        // Each step xors the running value with one field's hash, using 0 for null, and multiplies
        // by 1000003, letting Int overflow wrap. For example, with sdkVersion 5 the start is (5
        // xor 1000003) * 1000003 = 1000006 * 1000003, wrapped to Int.
        var h = ((sdkVersion?.hashCode() ?: 0) xor 1000003) * 1000003
        h = (h xor (model?.hashCode() ?: 0)) * 1000003
        h = (h xor (hardware?.hashCode() ?: 0)) * 1000003
        h = (h xor (device?.hashCode() ?: 0)) * 1000003
        h = (h xor (product?.hashCode() ?: 0)) * 1000003
        h = (h xor (osBuild?.hashCode() ?: 0)) * 1000003
        h = (h xor (manufacturer?.hashCode() ?: 0)) * 1000003
        h = (h xor (fingerprint?.hashCode() ?: 0)) * 1000003
        h = (h xor (locale?.hashCode() ?: 0)) * 1000003
        h = (h xor (country?.hashCode() ?: 0)) * 1000003
        h = (h xor (mccMnc?.hashCode() ?: 0)) * 1000003
        // The last field is xored in without a final multiply. The fields used here are the ones
        // compared in equals, so equal objects get equal hashes.
        return (applicationBuild?.hashCode() ?: 0) xor h
    }

    /**
     * Every field is printed in declaration order, and a null field prints as null.
     */
    override fun toString(): String =
            "AndroidClientInfo{sdkVersion=$sdkVersion, model=$model, hardware=$hardware, device=$device, " +
                    "product=$product, osBuild=$osBuild, manufacturer=$manufacturer, fingerprint=$fingerprint, " +
                    "locale=$locale, country=$country, mccMnc=$mccMnc, applicationBuild=$applicationBuild}"
}
