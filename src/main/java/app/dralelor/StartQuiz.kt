package app.dralelor

import app.ralrotec.RalroTec

/**
 * Effect that launches the quiz with the built configuration.
 */
data class StartQuiz(val result: RalroTec) : OnboardingEffect()
