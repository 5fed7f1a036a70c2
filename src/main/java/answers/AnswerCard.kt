package answers

/**
 * Common parent of the display states of one answer card (multiple choice, multiple correct
 * response, matrix radio and matrix checkbox).
 */
abstract class AnswerCard
