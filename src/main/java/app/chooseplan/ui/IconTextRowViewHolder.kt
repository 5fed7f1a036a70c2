/*
 * Wraps a SwitchableBinding for icon-text rows, with no extra measurements.
 */
package app.chooseplan.ui

import app.ui.binding.SwitchableBinding

internal class IconTextRowViewHolder(val binding: SwitchableBinding) : ComparisonViewHolder(binding.rootView)
