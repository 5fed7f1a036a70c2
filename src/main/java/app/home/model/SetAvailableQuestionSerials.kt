/*
 * Screen action carrying the available question serials as a set, so duplicates collapse.
 */
package app.home.model

data class SetAvailableQuestionSerials(val serials: Set<Int>) : ScreenAction()
