/*
 * Wraps one billing ProductDetails; as a data class, equality follows it.
 */
package chooseplan

data class PremiumPrep(val productDetails: com.android.billingclient.api.ProductDetails) {
}
