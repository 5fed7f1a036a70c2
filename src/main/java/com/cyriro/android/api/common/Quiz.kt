/*
 * Holds one quiz attempt as a record that Moshi can read and write and Android can pass as a
 * Parcelable: its answers, score counts, timing settings and per-question state. Cross-outs and
 * finalized questions are vars that are never changed in place; each change builds a new
 * collection and reassigns it. The methods that edit that state, and the time-expiry check, act
 * only while objectId is null.
 */
package com.cyriro.android.api.common

import android.os.Parcelable
import com.cyriro.android.api.common.prebuiltquiz.PastPrebuiltQuiz
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize
import app.model.Platform
import app.model.QuizMode
import app.model.StepMode
import app.model.SyncMode

/**
 * When createdAt is absent it defaults to startedAt.iso.
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Quiz(
        @Json(name = "objectId") val objectId: String?,
        @Json(name = "startedAt") var startedAt: ParseDate,
        @Json(name = "platform") var platform: Platform?,
        @Json(name = "examGuid") var examGuid: String,
        @Json(name = "mode") var mode: QuizMode,
        @Json(name = "correctCount") var correctCount: Int,
        @Json(name = "incorrectCount") var incorrectCount: Int,
        @Json(name = "durationSeconds") var durationSeconds: Long,
        @Json(name = "answers") var answers: List<Answer>,
        @Json(name = "draleLor") var draleLor: ParsePointer?,
        @Json(name = "createdAt") var createdAt: LocalDateTime = startedAt.iso,
        @Json(name = "prebuiltQuiz") val prebuiltQuiz: PastPrebuiltQuiz? = null,
        @Json(name = "questionSerials") val questionSerials: List<String> = emptyList(),
        @Json(name = "timeLimitMinutes") val timeLimitMinutes: Int = 0,
        @Json(name = "showAnswersMode") val showAnswersMode: StepMode = StepMode.AS_I_GO,
        @Json(name = "submitAnswersMode") val submitAnswersMode: SyncMode? = SyncMode.AUTOMATIC,
        @Json(name = "selectedQuestionIndex") val selectedQuestionIndex: Int = 0,
        @Json(name = "finalizedQuestionSerials") var finalizedQuestionSerials: List<String> = emptyList(),
        @Json(name = "crossedOutAnswerChoices") var crossedOutAnswerChoices: Map<String, Set<String>> = emptyMap(),
        @Json(name = "allowExtraTime") val allowExtraTime: Boolean = false,
        @Json(name = "isOnBreak") val isOnBreak: Boolean = false,
        @Json(name = "resumedFromBreak") val resumedFromBreak: Boolean = false,
        @Json(name = "examVersion") val examVersion: ExamVersion? = null,
        @Json(name = "levelSubjectName") val levelSubjectName: String? = null,
        @Json(name = "levelSubjectId") val levelSubjectId: String? = null,
        @Json(name = "levelUpProgress") val levelUpProgress: LevelUpProgress? = null,
        @Json(name = "isAssignmentExpired") val isAssignmentExpired: Boolean = false,
        var retryCount: Int = 0
) : Parcelable {

    // Tenth of the time limit, rounded up to a multiple of 5
    val timeLimitStepMinutes: Int = when (mode) {
        // For example, a 90-minute limit gives ceil(90 / 50) = 2, times 5, so 10; a limit of 0
        // gives 0.
        QuizMode.TIMED -> (Math.ceil(timeLimitMinutes / 10.0 / 5.0) * 5.0).toInt()
        // Mock exams always step by one minute, and other modes get 0.
        QuizMode.MOCK_EXAM -> 1
        else -> 0
    }

    // Number of correct answers at the end of the finalized questions, in a row
    fun countFinalizedAnswers() = finalizedQuestionSerials.mapNotNull { serial ->
        answers.find { it.questionSerial == serial }
    }.takeLastWhile { it.isCorrect }.count()

    val isTimeExpired: Boolean
        get() = when {
            // Only timed quizzes, and mock exams that don't allow extra time, can expire.
            mode == QuizMode.TIMED || (mode == QuizMode.MOCK_EXAM && !allowExtraTime) -> {
                val timeLimitSeconds = timeLimitMinutes * 60
                // With a 30-minute limit, the quiz expires once durationSeconds reaches 1800 while
                // objectId is null; any quiz with an objectId never reports expiry.
                objectId == null && durationSeconds >= timeLimitSeconds
            }
            else -> false
        }

    // Keeps every other field, answers and counts included. A null objectId becomes an empty
    // string, so the clone fails the objectId == null checks. The question order is taken from the
    // answers.
    fun cloneAsNewAttempt(): Quiz = copy(
            objectId = objectId.orEmpty(),
            questionSerials = answers.map { it.questionSerial }
    )

    fun toggleCrossedOutChoice(questionSerial: String, choiceId: String, crossedOut: Boolean) {
        // Otherwise the call does nothing: no cross-outs once the question is finalized or
        // objectId is set.
        if (this.objectId == null && !finalizedQuestionSerials.contains(questionSerial)) {
            // Edits a copy and reassigns the whole map at the end, so a map handed out earlier
            // stays unchanged.
            val crossedOutAnswerChoices = this.crossedOutAnswerChoices.toMutableMap()
            val crossedOutChoices = crossedOutAnswerChoices[questionSerial] ?: emptySet()
            // A request that already matches the current state changes nothing.
            if (!crossedOut && crossedOutChoices.contains(choiceId)) {
                // Removing the last choice leaves an empty set under the key rather than dropping
                // the key.
                crossedOutAnswerChoices[questionSerial] = crossedOutChoices - choiceId
            } else if (crossedOut && !crossedOutChoices.contains(choiceId)) {
                crossedOutAnswerChoices[questionSerial] = crossedOutChoices + choiceId
            }
            this.crossedOutAnswerChoices = crossedOutAnswerChoices.toMap()
        }
    }

    fun finalizeQuestion(questionSerial: String) {
        if (!this.finalizedQuestionSerials.contains(questionSerial)) {
            // On a var List, += builds a new list and reassigns it, and the check above keeps
            // serials unique.
            this.finalizedQuestionSerials += questionSerial
        }
    }
}
