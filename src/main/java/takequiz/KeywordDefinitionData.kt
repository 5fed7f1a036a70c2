/*
 * Pairs the keyword tap event with the KeywordDefinition shown for that keyword.
 */
package takequiz

import com.cyriro.android.api.response.KeywordDefinition

data class KeywordDefinitionData(
    val tapEvent: KeywordTapEvent,
    val keywordDefinition: KeywordDefinition
)
