package app.home.model

/**
 * Prep card for premium users, with price, renewal info and the subscription edit action.
 */
data class PremiumPrepCard(
    val priceText: String,
    val renewalDateText: String?,
    val renewalDateTextColorRes: Int,
    val sourceTextRes: Int,
    val editSubscriptionActionId: Int,
    val editSubscriptionIsEnabled: Boolean,
) : HomeCard()
