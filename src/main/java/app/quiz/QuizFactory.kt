package app.quiz

import app.model.Platform
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode
import com.cyriro.android.api.common.ExamVersion
import com.cyriro.android.api.common.ParseDate
import com.cyriro.android.api.common.Quiz
import java.time.LocalDateTime

/**
 * A new, unanswered quiz of [mode] started at [startedAt] on this device. It has no objectId until
 * the server records it; the exam is filled in when it is submitted. [questionIds] fixes its
 * questions (the question of the day); otherwise they come with the fetch request.
 */
fun createQuiz(
    mode: QuizMode,
    startedAt: LocalDateTime,
    showAnswersMode: StepMode,
    submitAnswersMode: SyncMode?,
    timeLimitMinutes: Int = 0,
    examVersion: ExamVersion? = null,
    levelSubjectId: String? = null,
    questionIds: List<String> = emptyList(),
): Quiz = Quiz(
    objectId = null,
    startedAt = ParseDate(startedAt),
    platform = Platform.ANDROID,
    examGuid = "",
    mode = mode,
    correctCount = 0,
    incorrectCount = 0,
    durationSeconds = 0,
    answers = emptyList(),
    draleLor = null,
    questionSerials = questionIds,
    timeLimitMinutes = timeLimitMinutes,
    showAnswersMode = showAnswersMode,
    submitAnswersMode = submitAnswersMode,
    examVersion = examVersion,
    levelSubjectId = levelSubjectId,
)
