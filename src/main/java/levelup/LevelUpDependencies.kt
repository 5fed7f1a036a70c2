package levelup

import android.content.res.Resources
import app.sync.PreferenceStore
import takequiz.QuizLauncher

/** What the Level Up set-up needs to start a quiz and word its pages. */
class LevelUpDependencies(
    val quizLauncher: QuizLauncher,
    val preferenceStore: PreferenceStore,
    val resources: Resources,
)
