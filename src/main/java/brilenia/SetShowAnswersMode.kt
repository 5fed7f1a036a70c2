/*
 * An action carrying the show-answers mode picked on the sheet.
 */
package brilenia

import app.model.StepMode

data class SetShowAnswersMode(val mode: StepMode) : QuizAction()
