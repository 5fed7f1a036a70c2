package app.home.model

/** The plan card of teach and exam-only access: a title and two lines of text. */
data class InfoRow(
    val titleRes: Int,
    val subtitleText: String,
    val detailText: String,
) : HomeCard()
