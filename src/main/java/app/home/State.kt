/*
 * Immutable snapshot of the home screen data. StateReducerAdapter builds each new State from the
 * previous one and a UiAction, and the data class copy lets a reducer change single fields.
 * Nullable fields such as examMetadata, qotd or savedQuiz may be absent.
 */
package app.home

import app.common.TimeOfDay
import calendar.StudyFilter
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

data class State(
    val examMetadata: ExamMetadata?,
    val hasPremiumAccess: Boolean,
    val quizzes: List<Quiz>,
    val qotd: Question?,
    val signUpDate: LocalDateTime?,
    val examDate: LocalDateTime?,
    val savedQuiz: Quiz?,
    val timeOfDay: TimeOfDay,
    val currentDateTime: LocalDateTime,
    val selectedCalendarType: StudyFilter,
    val showCalendarTextDescriptionIsChecked: Boolean,
    val offerDraleLor: Boolean,
    val quizSelection: Mode,
    val showReferralGreeting: Boolean,
    val isLevelUpEnabled: Boolean,
    val assignmentsEnabled: Boolean,
    val numAssignments: Int
)
