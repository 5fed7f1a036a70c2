/*
 * Builds TakeQuizParams for starting a quiz by pairing a new Quiz from createQuiz with the
 * question fetch request that suits its mode. Every builder reads the selected exam from
 * ExamDataStore and throws IllegalStateException when none is set, so an exam must be selected
 * before any launch. Both request types upper-case the exam GUID and send the major version as a
 * string, so they identify the exam the same way. Start times come from CurrentDateTimeWrapper,
 * and answer modes come from PreferenceStore unless a mode fixes them.
 */
package takequiz

import app.common.CurrentDateTimeWrapper
import app.model.QuizMode
import app.model.StepMode
import app.quiz.createQuiz
import app.ralrotec.TakeLevelUpQuiz as LevelUpConfig
import app.sync.AccountManager
import app.sync.ExamDataStore
import app.sync.PreferenceStore
import com.cyriro.android.api.request.FetchLevelUpQuizQuestionsRequest
import com.cyriro.android.api.request.FetchQuizQuestionsRequest
import com.cyriro.android.takequiz.TakeQuizParams
import java.util.Locale

class QuizLauncher(
        private val datastore: AccountManager,
        private val selectedExamData: ExamDataStore,
        val appPreferences: PreferenceStore,
        val currentDateTimeWrapper: CurrentDateTimeWrapper
) {

    /**
     * @param count the number of questions to fetch.
     * @param subjectIds if null, the subjects from the datastore are used.
     */
    fun buildFetchRequest(
            count: Int,
            subjectIds: List<String>? = null,
            include: FetchQuizQuestionsRequest.Include? = null
    ): FetchQuizQuestionsRequest {
        // Fails before any request is built if no exam is selected, so callers need a selection
        // first.
        val examMetadata = selectedExamData.selectedExam
        examMetadata ?: throw IllegalStateException("You cannot launch a quiz without a selected exam.")
        val compositeKey = examMetadata.compositeKey
        return FetchQuizQuestionsRequest(
                examGuid = compositeKey.examGuid.uppercase(Locale.ROOT),
                majorVersion = compositeKey.examVersion.major.toString(),
                examMetadataId = examMetadata.objectId,
                questionCount = count,
                subjectIds = subjectIds ?: datastore.getAvailableSubjects().map { it.objectId },
                include = include
        )
    }

    fun createQuick10Quiz(): TakeQuizParams {
        val createdAt = currentDateTimeWrapper.now()
        val quiz = createQuiz(
                mode = QuizMode.QUICK_10,
                startedAt = createdAt,
                showAnswersMode = appPreferences.showAnswersMode,
                submitAnswersMode = appPreferences.submitAnswersMode
        )
        // Fixes the question count at 10 and leaves subjects and include at their defaults, so the
        // quiz draws from all available subjects.
        return TakeQuizParams(quiz, fetchQuizQuestionsRequest = buildFetchRequest(10))
    }

    /**
     * Level-up quizzes always show answers as the user goes, whatever the showAnswersMode
     * preference, and record the exam version and the config's subject on the Quiz; the fetch asks
     * for one subject and level instead of a count and subject list.
     */
    fun createLevelUpQuiz(result: LevelUpConfig): TakeQuizParams {
        val examMetadata = selectedExamData.selectedExam
        examMetadata ?: throw IllegalStateException("You cannot launch a quiz without a selected exam.")
        val compositeKey = examMetadata.compositeKey
        val quiz = createQuiz(
                mode = QuizMode.LEVEL_UP,
                startedAt = currentDateTimeWrapper.now(),
                showAnswersMode = StepMode.AS_I_GO,
                submitAnswersMode = appPreferences.submitAnswersMode,
                examVersion = compositeKey.examVersion,
                levelSubjectId = result.subjectId
        )
        // The level and subject come from the config rather than the general subject list,
        // and this request is passed as the level-up fetch request.
        val request = FetchLevelUpQuizQuestionsRequest(
                examGuid = compositeKey.examGuid.uppercase(Locale.ROOT),
                examMetadataId = examMetadata.objectId,
                majorVersion = compositeKey.examVersion.major.toString(),
                level = result.level,
                subjectId = result.subjectId
        )
        return TakeQuizParams(quiz, fetchLevelUpQuizQuestionsRequest = request)
    }
}
