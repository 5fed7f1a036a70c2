/*
 * Checks that PermissionUtil, reading through ContextCompatWrapper, reports POST_NOTIFICATIONS
 * exactly as the Robolectric shadow application denies or grants it.
 */
package app.common

import android.Manifest
import android.app.Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J43: the reminders screen reads whether the app may post notifications (API 33+ permission). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PermissionUtilTest {

    private val app = RuntimeEnvironment.getApplication()
    private val util = PermissionUtil(ContextCompatWrapper(app))

    @Test
    fun notificationPermissionFollowsTheGrant() {
        // The permission is denied and then granted within one test, so the second result shows it
        // is read again on each call rather than kept from the first.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertFalse(util.hasNotificationPermission())

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        assertTrue(util.hasNotificationPermission())
    }
}
