package productext

import app.model.SubscriptionPeriod
import com.android.billingclient.api.ProductDetails

/** Unit of a billing period: months (P1M, P3M) or years (P1Y). */
enum class PeriodUnit { MONTH, YEAR }

/** The amount and currency of a product's price. */
data class Pricing(val amountMicros: Long, val currencyCode: String)

// The first pricing phase of the first offer is the plan's regular price.
private val ProductDetails.phase: ProductDetails.PricingPhase?
    get() = subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()

val ProductDetails.formattedPrice: String
    get() = phase?.formattedPrice ?: ""

val ProductDetails.priceMicros: Long
    get() = phase?.priceAmountMicros ?: 0L

val ProductDetails.pricing: Pricing?
    get() = phase?.let { Pricing(it.priceAmountMicros, it.priceCurrencyCode) }

/** The count of the ISO 8601 billing period, e.g. 3 for P3M. */
val ProductDetails.periodCount: Int
    get() = phase?.billingPeriod?.drop(1)?.dropLast(1)?.toIntOrNull() ?: 1

val ProductDetails.periodUnit: PeriodUnit
    get() = if (phase?.billingPeriod?.endsWith("Y") == true) PeriodUnit.YEAR else PeriodUnit.MONTH

val ProductDetails.planType: SubscriptionPeriod
    get() = when {
        periodUnit == PeriodUnit.YEAR || periodCount >= 12 -> SubscriptionPeriod.YEARLY
        periodCount >= 3 -> SubscriptionPeriod.QUARTERLY
        else -> SubscriptionPeriod.MONTHLY
    }
