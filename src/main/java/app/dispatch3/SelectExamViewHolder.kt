/*
 * Holds an exam row binding and reads the unlocked and locked descriptions once per holder, so
 * each bind reuses them.
 */
package app.dispatch3

import com.cyriro.android.R
import com.cyriro.android.databinding.SelectExamRowBinding

class SelectExamViewHolder(
  val binding: SelectExamRowBinding
) : SelectExamRowHolder(binding.root) {

  val unlockedLabel = binding.root.resources.getString(R.string.active_exam_content_description);
  val lockedLabel = binding.root.resources.getString(R.string.locked_exam_content_description);
}
