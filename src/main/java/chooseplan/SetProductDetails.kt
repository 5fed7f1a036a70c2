/*
 * Event carrying a ProductDetails list; ChoosePlanMapper builds it for selector 9.
 */
package chooseplan

import com.android.billingclient.api.ProductDetails

data class SetProductDetails(
    val productDetails: List<ProductDetails>
) : ChoosePlanEvent()
