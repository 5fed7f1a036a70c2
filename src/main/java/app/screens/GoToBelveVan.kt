/*
 * Navigation event carrying the parameters passed to the BelveVan screen.
 */
package app.screens

import com.cyriro.android.authentication.common.BelveVanFragmentParams

internal data class GoToBelveVan(val params: BelveVanFragmentParams): NavigationAction()
