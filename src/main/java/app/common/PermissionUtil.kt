/*
 * Reports whether the app may post notifications, checking the runtime permission only on Android
 * 13 and later.
 */
package app.common

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

class PermissionUtil(private val contextCompatWrapper: ContextCompatWrapper) {

    fun hasNotificationPermission(): Boolean {

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(contextCompatWrapper.appContext, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            // Earlier versions have no runtime notification permission, so it counts as granted.
            true
        }
    }
}
