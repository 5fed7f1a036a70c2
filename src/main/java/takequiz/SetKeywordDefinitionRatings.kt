/*
 * A QuizAction carrying a map from string keys to KeywordVote ratings.
 */
package takequiz

import Ga.KeywordVote

data class SetKeywordDefinitionRatings(
    val ratings: Map<String, KeywordVote>
) : QuizAction()
