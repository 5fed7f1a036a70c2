package app.zaldenix

import android.view.View
import android.widget.TextView
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.viewbinding.ViewBinding

/** Binding of layout/header_row and layout/switch_version_header: a single text view. */
class HeaderRowBinding(private val rootView: TextView, val textView: TextView) : ViewBinding {
  override fun getRoot(): View = rootView
}

typealias SwitchVersionHeaderBinding = HeaderRowBinding

class HeaderViewHolder(val binding: HeaderRowBinding) : RowViewHolder(binding.root)

class SwitchVersionHeaderViewHolder(val binding: SwitchVersionHeaderBinding) : RowViewHolder(binding.root)

/** The warning row: its text comes from the layout. */
class TextViewHolder(view: TextView) : RowViewHolder(view)

/** The "discontinued on" label of a version card; nothing when the version doesn't end. */
@Composable
fun DiscontinuingLabel(text: String?) {
  if (text != null) Text(text, color = Color(0xFFB3261E))
}
