/*
 * Holds a simple row's binding and its padding_xl top padding, resolved once in pixels.
 */
package app.chooseplan.ui

import app.ui.binding.SwitchableBinding
import com.cyriro.android.R

internal class SimpleRowViewHolder(val binding: SwitchableBinding) : ComparisonViewHolder(binding.rootView) {

    val topPadding = binding.rootView.context.resources.getDimensionPixelSize(R.dimen.padding_xl)
}
