/*
 * Groups stateless mapping functions that turn inputs into quiz modes, plan-choice sources or
 * home-screen action objects. The Unit- and Uri-typed lambdas ignore their argument and return a
 * fixed constant. The data lambdas each pull one field from their input and wrap it in an action.
 * Nothing is shared between them, so they can be passed as plain mapping functions and called in
 * any order.
 */
package app.home

import analytics.ChoosePlanSource
import android.net.Uri
import calendar.StudyFilter
import com.cyriro.android.api.common.ExamMetadata
import com.cyriro.android.api.common.ParseUser
import com.cyriro.android.api.common.Question
import com.cyriro.android.api.common.Quiz
import com.cyriro.android.api.common.UserExamMetadata
import com.cyriro.android.api.common.UserFlags
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import app.model.QuizMode
import app.home.SetExamData as SetExamDataAction
import app.home.SetExamDate as SetDayStreakAction
import app.home.SetQotd as SetModeAction
import app.home.SetQuizzes as SetQuizzesAction
import app.home.SetSavedQuiz as SetFilterAction
import app.home.SetSelectedCalendarType as SetCalendarTypeAction
import app.home.SetSignUpDate as SetSignUpDateAction

object StudyRouteMapper {
    /**
     * Each Unit lambda discards its input and yields one fixed QuizMode.
     */
    val toQotd: (Unit) -> QuizMode = { QuizMode.QOTD }
    val toQuick10: (Unit) -> QuizMode = { QuizMode.QUICK_10 }
    val toTimed: (Unit) -> QuizMode = { QuizMode.TIMED }
    val toMissedQuestions: (Unit) -> QuizMode = { QuizMode.MISSED_QUESTIONS }
    val toWeakestSubject: (Unit) -> QuizMode = { QuizMode.WEAKEST_SUBJECT }
    val toBuildYourOwn: (Unit) -> QuizMode = { QuizMode.BUILD_YOUR_OWN }
    val toDraleLor: (Unit) -> QuizMode = { QuizMode.MOCK_EXAM }
    val toLevelUp: (Unit) -> QuizMode = { QuizMode.LEVEL_UP }
    val toAssignment: (Unit) -> QuizMode = { QuizMode.ASSIGNMENT }
    val toStudy: (Unit) -> ChoosePlanSource = { ChoosePlanSource.STUDY }
    /**
     * Matches the URI's last path segment exactly and case-sensitively. For example, a path ending
     * in /quick10 gives an Optional of QUICK_10, while an unknown or missing segment gives an
     * empty Optional. Both qotd and sharedqotd yield QOTD, and no segment yields LEVEL_UP or
     * ASSIGNMENT.
     */
    val parseDeepLink: (Uri) -> Optional<QuizMode> = {
        Optional.ofNullable(
            when (it.lastPathSegment) {
                "qotd", "sharedqotd" -> QuizMode.QOTD
                "quick10" -> QuizMode.QUICK_10
                "timedQuiz" -> QuizMode.TIMED
                "missedQuestions" -> QuizMode.MISSED_QUESTIONS
                "weakestQuiz" -> QuizMode.WEAKEST_SUBJECT
                "customQuiz" -> QuizMode.BUILD_YOUR_OWN
                "draleLor" -> QuizMode.MOCK_EXAM
                else -> null
            }
        )
    }
    /**
     * Ignores the URI, so every link maps to the same source.
     */
    val toNotification: (Uri) -> ChoosePlanSource = { ChoosePlanSource.NOTIFICATION }
    val toUserFlags = { u: UserFlags ->
        SetAssignmentsEnabled(u.assignmentsEnabled)
    }
    val toExamMetadata = { m: ExamMetadata ->
        SetExamDataAction(m)
    }
    /**
     * A missing scheduled exam date reaches the action as a null string.
     */
    val toUserExamMetadata = { m: UserExamMetadata ->
        SetDayStreakAction(m.scheduledExamDate?.iso)
    }
    val toBooleanValue = { b: Boolean ->
        SetHasPremiumAccess(b)
    }
    val toBooleanToggle = { b: Boolean ->
        SetIsLevelUpEnabled(b)
    }
    /**
     * Only the list's size is kept, so an empty list gives zero.
     */
    val toListSize = { s: List<*> -> SetNumAssignments(s.size) }
    val toExamMetadataFlag = { m: ExamMetadata ->
        SetOfferDraleLor(m.hasFreeDraleLor)
    }
    val toFirstQuestion = { opt: Optional<Question> -> SetModeAction(opt.getOrNull()) }
    val toQuestionList = { s: List<Quiz> -> SetQuizzesAction(s) }
    /**
     * As in toFirstQuestion, an empty Optional is passed on as null.
     */
    val toQuizOptional = { opt: Optional<Quiz> ->
        SetFilterAction(if (opt.isPresent) opt.get() else null)
    }
    val toQuizSelection = { c: StudyFilter ->
        SetCalendarTypeAction(c)
    }
    val toBooleanFlag = { checkBox: Boolean ->
        SetShowCalendarTextDescriptionIsChecked(checkBox)
    }
    val toUserLastStudied = { user: ParseUser ->
        SetSignUpDateAction(user.createdAt)
    }
}
