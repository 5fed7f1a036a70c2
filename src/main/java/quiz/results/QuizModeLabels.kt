package quiz.results

import app.model.QuizMode
import com.cyriro.android.R

/** The mode's name in the results header, e.g. "Quick 10". */
val QuizMode.titleRes: Int
    get() = when (this) {
        QuizMode.QOTD -> R.string.quiz_mode_qotd
        QuizMode.QUICK_10 -> R.string.quiz_mode_quick_10
        QuizMode.TIMED -> R.string.quiz_mode_timed
        QuizMode.MISSED_QUESTIONS -> R.string.quiz_mode_missed
        QuizMode.WEAKEST_SUBJECT -> R.string.quiz_mode_weakest
        QuizMode.BUILD_YOUR_OWN -> R.string.quiz_mode_build
        QuizMode.MOCK_EXAM -> R.string.quiz_mode_mock
        QuizMode.LEVEL_UP -> R.string.quiz_mode_level_up
        QuizMode.ASSIGNMENT -> R.string.quiz_mode_assignment
        QuizMode.UNKNOWN -> R.string.quiz_mode_unknown
    }

/** The short description under the mode's name in the results header. */
val QuizMode.descriptionRes: Int
    get() = when (this) {
        QuizMode.QOTD -> R.string.quiz_mode_qotd_desc
        QuizMode.QUICK_10 -> R.string.quiz_mode_quick_10_desc
        QuizMode.TIMED -> R.string.quiz_mode_timed_desc
        QuizMode.MISSED_QUESTIONS -> R.string.quiz_mode_missed_desc
        QuizMode.WEAKEST_SUBJECT -> R.string.quiz_mode_weakest_desc
        QuizMode.BUILD_YOUR_OWN -> R.string.quiz_mode_build_desc
        QuizMode.MOCK_EXAM -> R.string.quiz_mode_mock_desc
        QuizMode.LEVEL_UP -> R.string.quiz_mode_level_up_desc
        QuizMode.ASSIGNMENT -> R.string.quiz_mode_assignment_desc
        QuizMode.UNKNOWN -> R.string.quiz_mode_unknown_desc
    }

/** The results header icon; every mode shares one. */
val QuizMode.iconRes: Int
    get() = R.drawable.ic_quiz_mode_results

/** The tab's name, which also titles the review of its questions. */
val ReviewTab.titleRes: Int
    get() = when (this) {
        ReviewTab.ALL -> R.string.review_tab_all
        ReviewTab.FLAGGED -> R.string.review_tab_flagged
        ReviewTab.INCORRECT -> R.string.review_tab_incorrect
        ReviewTab.CORRECT -> R.string.review_tab_correct
    }
