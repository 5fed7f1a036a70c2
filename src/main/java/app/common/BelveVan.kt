/*
 * A purchase state that carries the parameters for its fragment.
 */
package app.common

import com.cyriro.android.authentication.common.BelveVanFragmentParams

data class BelveVan(val params: BelveVanFragmentParams) : PurchaseState()
