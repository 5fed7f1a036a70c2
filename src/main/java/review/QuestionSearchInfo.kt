/*
 * Pairs a question-and-answer record with its question text stripped of HTML.
 */
package review

import app.model.QuestionAndAnswer as QuestionAnswerPair

data class QuestionSearchInfo(val questionAndAnswer: QuestionAnswerPair, val nonHtmlQuestionText: String)
