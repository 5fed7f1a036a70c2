/*
 * Screen action that wraps one AppBundle for delivery to the screen.
 */
package app.home.model

import com.cyriro.android.api.common.AppBundle

data class SetBundle(val bundle: AppBundle) : ScreenAction()
