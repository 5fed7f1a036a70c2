/*
 * Study intent that carries a NavControllerFinder as its only parameter.
 */
package app.home

import navigation.NavControllerFinder

data class PremiumQuiz(val params: NavControllerFinder) : StudyIntent()
