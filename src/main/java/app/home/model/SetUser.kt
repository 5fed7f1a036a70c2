/*
 * Screen action that carries a ParseUser and compares by value, as a data class.
 */
package app.home.model

import com.cyriro.android.api.common.ParseUser

data class SetUser(val user: ParseUser) : ScreenAction()
