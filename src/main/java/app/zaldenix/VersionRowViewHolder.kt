/*
 * Holds a version row binding plus both accessibility state texts, resolved once per holder and
 * reused on every bind.
 */
package app.zaldenix

import app.events2.VersionRowBinding
import com.cyriro.android.R

class VersionRowViewHolder(val binding: VersionRowBinding) : RowViewHolder(binding.root) {
  val activeStateText: String = binding.root.resources.getString(R.string.active_exam_radio_button)
  val inactiveStateText: String = binding.root.resources.getString(R.string.inactive_exam_radio_button)
}
