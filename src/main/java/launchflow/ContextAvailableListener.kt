package launchflow

import android.content.Context
import androidx.activity.contextaware.OnContextAvailableListener
import com.cyriro.android.launch.LaunchActivity

/**
 * Runs when the activity's context is available, before onCreate; picked by [kind]. 0: sets the
 * activity's injected fields.
 */
class ContextAvailableListener(val activity: Any, val kind: Int) : OnContextAvailableListener {
    override fun onContextAvailable(context: Context) {
        when (kind) {
            else -> (activity as LaunchActivity).inject()
        }
    }
}
