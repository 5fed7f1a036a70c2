package app.common

import com.cyriro.android.authentication.common.BelveVanFragmentParams

/**
 * The user holds legacy per-exam purchases: the legacy access screen is shown with these params.
 */
data class BelveVanState(val params: BelveVanFragmentParams) : PurchaseState()
