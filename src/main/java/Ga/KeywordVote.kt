package Ga

/**
 * The user's vote on a keyword definition.
 */
enum class KeywordVote {
    None,
    Like,
    Dislike
}
