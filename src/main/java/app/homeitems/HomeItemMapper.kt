package app.homeitems

import android.content.res.Resources
import app.common.CurrentDateTimeWrapper
import app.sync.AccountManager
import app.sync.QuestionSelector
import app.sync.SetPremiumAccess
import java.time.format.DateTimeFormatter
import takequiz.QuizLauncher

/** What the Study tab's view model reads besides its state: the account, the clock, texts, quizzes. */
class HomeItemMapper(
    val datastore: AccountManager,
    val multiHandler: StudyCalendarFormatter,
    val resources: Resources,
    val currentDateTimeWrapper: CurrentDateTimeWrapper,
    val setPremiumAccess: SetPremiumAccess,
    val quizLauncher: QuizLauncher,
) {
    val questionSelector = QuestionSelector(datastore)

    /** The question of the day card's date, e.g. "Friday, December 18". */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE, MMMM d")
}
