package navbuilders

import androidx.navigation.NavOptionsBuilder as Options

import com.cyriro.android.R

/** Navigation options, picked by kind. */
class NavOptionsBuilder(val kind: Int) : (Options) -> Unit {
    override fun invoke(options: Options) {
        when (kind) {
            // Re-authentication: several failing calls may each send "reauth", so the login screen
            // is not stacked twice.
            3 -> options.launchSingleTop = true
            // The logged-in start: the graph's start destination leaves the back stack, so back
            // from the dashboard leaves the app.
            else -> options.popUpTo(R.id.nav_graph) { inclusive = true }
        }
    }
}
