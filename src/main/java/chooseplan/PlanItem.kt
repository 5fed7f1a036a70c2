package chooseplan

import com.android.billingclient.api.ProductDetails

/** A subscription plan the user can choose, built from the store's product. */
data class PlanItem(val productDetails: ProductDetails)
