/*
 * Wraps a status card binding in a view holder rooted at the binding's root view.
 */
package app.stats

import app.ui.binding.StatusCardBinding
import com.cyriro.android.widget.BorderedCardView

internal class BorderedCardHolder(
  val binding: StatusCardBinding
) : ViewHolderBase(
    binding.root
)
