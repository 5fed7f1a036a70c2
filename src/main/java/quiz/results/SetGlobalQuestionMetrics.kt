package quiz.results

/**
 * Replaces the whole metrics list; nothing is merged with earlier metrics.
 */
data class SetGlobalQuestionMetrics(val metrics: List<QuestionMetrics>): Action()
