package takequiz

import com.cyriro.android.api.common.Question
import com.cyriro.android.api.response.KeywordDefinition

/**
 * Where the quiz screen stands in fetching its questions.
 */
sealed class TakeQuizLoadingState

object QuestionsNotLoaded : TakeQuizLoadingState()

object QuestionsLoading : TakeQuizLoadingState()

object QuestionsLoadFailed : TakeQuizLoadingState()

/**
 * The quiz's questions, in quiz order.
 */
data class TakeQuizLoaded(val items: List<LoadedQuestion>) : TakeQuizLoadingState()

/**
 * One question of a loaded quiz.
 */
data class LoadedQuestion(
    val question: Question,
    val keywordDefinitions: List<KeywordDefinition> = emptyList(),
)
