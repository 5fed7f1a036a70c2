/*
 * Screen action carrying the answered question serials as a list whose entries may be null.
 */
package app.home.model

data class SetAnsweredQuestionSerials(val serials: List<Int?>) : ScreenAction()
