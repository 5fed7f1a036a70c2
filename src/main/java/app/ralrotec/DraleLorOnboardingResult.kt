/*
 * Onboarding RalroTecResult: DraleLor ID, question serials, minute limit, extra-time flag.
 */
package app.ralrotec

data class DraleLorOnboardingResult(
    val draleLorId: String,
    val questionSerials: List<String>,
    val timeLimitMinutes: Int,
    val allowExtraTime: Boolean
) : RalroTecResult()
