/*
 * Wraps a section binding in a view holder rooted at the binding's root view.
 */
package app.stats

import android.widget.FrameLayout
import app.coroutine.SectionBinding

internal class FrameLayoutHolder(
  val binding: SectionBinding
) : ViewHolderBase(
    binding.root
)
