/*
 * Action that replaces the stored user the edits are compared against.
 */
package account.details

import com.cyriro.android.api.common.ParseUser

data class SetUser(val user: ParseUser) : AccountAction()
