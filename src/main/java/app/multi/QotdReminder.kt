package app.multi

import android.text.Html
import app.common.CurrentDateTimeWrapper
import app.model.QuizMode
import app.ralsaro.ReminderType
import com.cyriro.android.services.NotificationService
import com.cyriro.android.services.ServiceModel
import io.reactivex.rxjava3.functions.Consumer

/**
 * The question-of-the-day reminder (J50) that NotificationService shows once the account data is
 * in: the QOTD role of the shrinker-merged MultiHandler (its kind 7), which stays out of the build.
 */
class QotdReminder(private val element: Any?, private val collection: Any?) : Consumer<Any> {
    override fun accept(o: Any) {
        val components = element as ServiceModel
        val today = CurrentDateTimeWrapper.currentDate()
        val repository = components.userRepository
        // Picks the first question dated today; if none exists a fixed resource string is
        // shown instead.
        val question = repository.qotdQuestions.firstOrNull { it.date?.toLocalDate() == today }
        val latestQotdQuiz = repository.savedQuestions
            .filter { it.mode == QuizMode.QOTD }
            .maxByOrNull { it.createdAt }
        // The latest QOTD quiz counts as answered when its last answer is for today's question.
        val answered = if (latestQotdQuiz != null) {
            // With no QOTD quiz at all this is false, so today's question is shown.
            latestQotdQuiz.answers.lastOrNull()?.questionSerial == question?.serial
        } else {
            false
        }
        val service = collection as NotificationService
        val notifier = components.notifier
        if (question == null) {
            val string = service.resources.getString(2132018326)
            notifier.showNotification(ReminderType.QOTD, string)
        } else if (!answered) {
            val spanned = Html.fromHtml(question.prompt, 0)
            notifier.showNotification(ReminderType.QOTD, spanned.trim())
        }
        // Stopping foreground and then the service runs after each branch, so the service
        // never stays alive after this check.
        service.stopForeground(1)
        service.stopSelf()
    }
}
