package notifications

import app.common.NotificationScheduler
import app.sync.PreferenceStore

/** What the reschedule receiver (J51) takes from the application component: the stored reminders and the scheduler. */
class NotificationModel(val preferenceStore: PreferenceStore, val scheduler: NotificationScheduler)

/** What the share-sheet receiver (J52) takes from the application component: the analytics tracker. */
class ShareSheetModel(val analyticsTracker: analytics.AnalyticsTracker)
