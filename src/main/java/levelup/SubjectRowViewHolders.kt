package levelup

import android.graphics.Typeface
import com.cyriro.android.databinding.LevelUpSubjectRowBinding
import com.cyriro.android.databinding.SectionHeaderBinding
import com.cyriro.android.widget.LevelUpProgressWidget

/** A section title row of a Level Up page. */
class HeaderViewHolder(val binding: SectionHeaderBinding) : ItemViewHolder(binding.root)

/**
 * A subject row of the Level Up set-up; typeface is the title's own, made bold for the selected
 * row, and progressWidgets are the level widgets this holder added last.
 */
class SubjectRowViewHolder(val binding: LevelUpSubjectRowBinding) : ItemViewHolder(binding.root) {
    val typeface: Typeface? = binding.titleTextView.typeface
    var progressWidgets: List<LevelUpProgressWidget> = emptyList()
}
