package e4

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import app.ralsaro.ReminderType
import com.cyriro.android.R
import com.cyriro.android.services.NotificationService
import com.cyriro.android.services.ServiceModel
import io.reactivex.rxjava3.functions.Consumer
import java.time.temporal.ChronoUnit

/**
 * The study reminder with the exam countdown (J50, kind 6): once the account data is in, the
 * reminder shows [title] and, while an exam date lies ahead, the days left until it; then the
 * service leaves the foreground and stops.
 */
class SwitchHolder(
    private val serviceModel: ServiceModel,
    private val resources: Resources,
    private val title: String,
    private val service: NotificationService,
    val kind: Int,
) : Consumer<Any> {
    override fun accept(t: Any) {
        val examDate = serviceModel.accountManager.userExamMetadata?.scheduledExamDate?.iso
        val days = examDate?.let { ChronoUnit.DAYS.between(CurrentDateTimeWrapper.currentDate(), it.toLocalDate()).toInt() }
        val message = if (days == null || days < 0) title
        else title + "\n" + resources.getQuantityString(R.plurals.stats_days_until_exam, days, days)
        serviceModel.notificationScheduler.showNotification(ReminderType.STUDY, message)
        service.stopForeground(android.app.Service.STOP_FOREGROUND_REMOVE)
        service.stopSelf()
    }
}
