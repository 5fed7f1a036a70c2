package questiongrid

/**
 * The tabs of the question grid sheet: every question, or only the flagged, unanswered or answered ones.
 */
enum class QuestionGridTab {
  ALL,
  FLAGGED,
  UNANSWERED,
  ANSWERED,
}
