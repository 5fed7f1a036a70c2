/*
 * An action carrying the submit-answers mode picked on the sheet.
 */
package brilenia

import app.model.SyncMode

data class SetSubmitAnswersMode(val mode: SyncMode) : QuizAction()
