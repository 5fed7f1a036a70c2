/*
 * A UiAction carrying a sign-up date-time, compared by value as a data class.
 */
package app.home

import java.time.LocalDateTime

data class SetSignUpDate(val signUpDate: LocalDateTime) : UiAction()
