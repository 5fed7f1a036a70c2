package review

/**
 * First fully visible row of each review tab.
 */
data class TabScrollPositions(val all: Int, val flagged: Int, val incorrect: Int, val correct: Int)
