package app.stats

internal data class StatsTabViewState(
  val headerViewState: StatsTabHeaderViewState,
  val rows: List<StatsRow>
)
