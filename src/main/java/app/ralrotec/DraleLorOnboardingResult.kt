package app.ralrotec

data class DraleLorOnboardingResult(
    val draleLorId: String,
    val questionSerials: List<Long>,
    val timeLimitMinutes: Int,
    val allowExtraTime: Boolean
) : RalroTecResult()
