/*
 * Holds whether the definition sheet is visible, its optional data, and the KeywordVote rating.
 */
package takequiz

import Ga.KeywordVote

data class KeywordDefinitionViewState(
        val isKeywordDefinitionSheetVisible: Boolean,
        val keywordDefinitionData: KeywordDefinitionData?,
        val rating: KeywordVote
)
