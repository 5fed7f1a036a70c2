package app.chooseplan.ui

/**
 * A row of the free-versus-premium comparison table; [type] is its view type in the adapter.
 */
sealed class ComparisonRow(val type: Int)
