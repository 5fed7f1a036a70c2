package base

import levelup.CompletionState

/**
 * What the Level Up scoring screen shows: the progress widget animates from [from] to [to] under
 * [title] and [subtitle].
 */
data class LevelUpScoringState(
    val from: CompletionState,
    val to: CompletionState,
    val subtitle: String,
    val title: String,
)
