/*
 * Models one purchased subscription read from JSON and answers questions about it: which purchase
 * source applies, how long the term is, how to show its price, whether it belongs to a given exam,
 * and whether it is still running. The source and the price text are fixed once when the object is
 * built, while the period and the active state are recomputed on every call.
 */
package com.cyriro.android.api.common

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.model.PurchaseSource
import app.model.SubscriptionPeriod
import java.text.NumberFormat
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit
import java.util.Currency

@JsonClass(generateAdapter = true)
data class Subscription(
    @Json(name = "objectId") val objectId: String,
    @Json(name = "bundle") val bundlePointer: ParsePointer?,
    @Json(name = "examGuid") val examGuid: String?,
    @Json(name = "createdAt") val createdAt: LocalDateTime,
    @Json(name = "expiresAt") val expiresAt: ParseDate,
    @Json(name = "receipt") val receipt: Receipt,
    @Json(name = "isTrial") val isTrial: Boolean?,
    @Json(name = "willAutoRenew") val willAutoRenew: Boolean,
    @Json(name = "days") val days: Long?,
    @Json(name = "source") val source: PurchaseSource?
) {

    /**
     * An explicit source wins, and only when it is null does the receipt's source decide.
     */
    val resolvedSource: PurchaseSource = source ?: receipt.source

    val period: SubscriptionPeriod
        get() {
            // Stored days win; otherwise whole days from createdAt to expiry are counted, so 365
            // gives YEARLY, 90 gives QUARTERLY, and exactly 87 is still MONTHLY because both
            // bounds are strict.
            val days = days ?: createdAt.until(expiresAt.iso, ChronoUnit.DAYS)
            return when {
                days > 360 -> SubscriptionPeriod.YEARLY // about a year
                days > 87 -> SubscriptionPeriod.QUARTERLY // about three months
                else -> SubscriptionPeriod.MONTHLY
            }
        }

    /**
     * Runs once at construction: micros "4990000" with code "USD" gives 4.99 formatted for the
     * device locale, and the result is null when either key is missing or not a string.
     */
    val priceText: String? = run {
        val priceMicros = receipt.data["priceAmountMicros"] as? String
        val currency = receipt.data["priceCurrencyCode"] as? String
        if (priceMicros == null || currency == null) {
            null
        } else {
            val amount = priceMicros.toDouble() / 1_000_000
            val format = NumberFormat.getCurrencyInstance()
            format.currency = Currency.getInstance(currency)
            val result = format.format(amount)
            result
        }
    }

    fun hasBundleCode() = bundlePointer?.objectId == "gAlCkoUVLl"

    /**
     * A null examGuid never matches, since the argument is always non-null.
     */
    fun matchesExam(examGuid: String) = this.examGuid.equals(examGuid, ignoreCase = true)

    fun isSupportFor(examGuid: String) = matchesExam(examGuid) && resolvedSource == PurchaseSource.SUPPORT

    /**
     * True only for a matching exam whose source is neither SUPPORT nor TEACH.
     */
    fun isExamOnly(examGuid: String) =
        matchesExam(examGuid) && !isSupportFor(examGuid) && !isTeachFor(examGuid)

    fun isTeachFor(examGuid: String) = matchesExam(examGuid) && resolvedSource == PurchaseSource.TEACH

    /** subscription expires at a time later than now */
    fun isActive() = expiresAt.iso.isAfter(LocalDateTime.now())
}
