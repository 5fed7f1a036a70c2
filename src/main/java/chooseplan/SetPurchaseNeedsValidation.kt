/*
 * Event from selector 10; purchase is null when no purchase needs validation.
 */
package chooseplan

import com.android.billingclient.api.Purchase

data class SetPurchaseNeedsValidation(
    val purchase: Purchase?
) : ChoosePlanEvent()
