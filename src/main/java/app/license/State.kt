/*
 * Form snapshot; data-class equality lets distinctUntilChanged drop unchanged states.
 */
package app.license

import com.cyriro.android.api.common.ParseUser

data class State(
    val user: ParseUser,
    val firstName: String,
    val lastName: String,
    val licenseCode: String,
    val loadingState: Callbacks
)
