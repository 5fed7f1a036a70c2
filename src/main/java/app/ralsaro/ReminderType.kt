package app.ralsaro

import android.net.Uri
import androidx.annotation.StringRes
import com.cyriro.android.R

/**
 * The two reminders a user can set. [code] is the request code base of the reminder's alarms (one
 * per weekday, code + day) and the "ConfigType" extra the notification service reads back as
 * [notificationId]; [uri] is the deep link the notification opens.
 */
enum class ReminderType(val code: Int, @StringRes val titleRes: Int, val uri: Uri) {
    QOTD(100, R.string.reminder_qotd_title, Uri.parse("https://exam-app.example/qotd")),
    STUDY(200, R.string.reminder_study_title, Uri.parse("https://exam-app.example/study"));

    val notificationId: Int get() = code
}
