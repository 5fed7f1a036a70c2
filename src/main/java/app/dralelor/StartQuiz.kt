/*
 * Effect carrying the built onboarding result used to start the quiz.
 */
package app.dralelor

import app.ralrotec.DraleLorOnboardingResult as RalroTec

data class StartQuiz(val result: RalroTec) : OnboardingEffect()
