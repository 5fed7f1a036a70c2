/*
 * Rendered stats tab: the header view state plus the ordered rows below it.
 */
package app.stats

data class StatsTabViewState(
  val headerViewState: StatsTabHeaderViewState,
  val rows: List<StatsRow>
)
