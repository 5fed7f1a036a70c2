/*
 * Screen model for the settings tab: header texts, the two cards, row list and footer.
 */
package app.home.model

data class SettingsTabViewState(
    val titleText: String,
    val titleMaxLines: Int,
    val subtitleText: String,
    val subtitleVisibility: Int,
    val examCardRow: SettingItemRow,
    val studyPlanCardRow: HomeCard?,
    val itemRows: List<SettingsRow>,
    val footerRow: SectionHeaderRow
)
