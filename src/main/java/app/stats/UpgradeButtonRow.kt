/*
 * Stats row that passes 0 to StatsRow and holds the upgrade button's text.
 */
package app.stats

internal data class UpgradeButtonRow(
  val text: String
) : StatsRow(0)
