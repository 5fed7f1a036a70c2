package app.home.model

/**
 * The plan card of a subscriber without a bundle code, support or teach access: the expiry of the
 * latest relevant subscription with its source, the question count and the other exams it opens.
 */
data class ToggleDetailRow(
    val renewalDateText: String,
    val sourceTextRes: Int,
    val renewalDateIsVisible: Boolean,
    val questionCountText: String,
    val bundleExamsText: String,
    val bundleExamsIsVisible: Boolean,
) : HomeCard()
