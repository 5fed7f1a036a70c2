/*
 * Login navigation action carrying BelveVan fragment params after login succeeds.
 */
package login

import com.cyriro.android.authentication.common.BelveVanFragmentParams

data class GoToBelveVan(val params: BelveVanFragmentParams) : LoginAction()
