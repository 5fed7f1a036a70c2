/*
 * Shows title, header and exam rows in a RecyclerView, choosing each holder by the item's viewType
 * and diffing new lists with SelectExamListItem.DIFF_CALLBACK. Taps on exam rows are pushed into
 * rowTaps, which the presenter switchMaps into exam selection resolution.
 */
package app.dispatch3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.ListAdapter
import com.cyriro.android.R
import com.cyriro.android.databinding.SelectExamRowBinding
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

class SelectExamAdapter :
  ListAdapter<SelectExamListItem, SelectExamRowHolder>(
    SelectExamListItem.DIFF_CALLBACK
  ) {

  /**
   * A PublishSubject keeps no past taps, so taps before the presenter subscribes are lost;
   * onRowTapped exposes the same subject as a plain Observable.
   */
  val rowTaps = PublishSubject.create<SelectExamExamRow>()
  val onRowTapped: Observable<SelectExamExamRow> = rowTaps

  /**
   * The type comes from the item itself; SelectExamExamRow passes 2, which matches VIEW_KIND_EXAM.
   */
  override fun getItemViewType(position: Int) = getItem(position).viewType

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectExamRowHolder {
    return when (viewType) {
      VIEW_KIND_TITLE -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.select_exam_title_row, parent, false)
        // The cast throws ClassCastException if the layout's root is not a TextView.
        SelectExamTextViewHolder(view as TextView)
      }
      VIEW_KIND_SELECT_EXAM -> {
        val view = LayoutInflater.from(parent.context)
          .inflate(R.layout.select_exam_header_row, parent, false)
        SelectExamTextViewHolder(view as TextView)
      }
      VIEW_KIND_EXAM -> {
        val binding =
          SelectExamRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        SelectExamViewHolder(binding)
      }
      else -> {
        // Any viewType outside 0 to 2 has no holder and fails here.
        throw IllegalArgumentException(
          "viewType $viewType is not supported by SelectExamAdapter."
        )
      }
    }
  }

  override fun onBindViewHolder(holder: SelectExamRowHolder, position: Int) {
    // Only exam rows are bound here; title and header items match no branch and keep what they
    // were inflated with.
    when (val item = getItem(position)) {
      is SelectExamExamRow -> {
        // Holds as long as items of type 2 always get the holder built for VIEW_KIND_EXAM.
        require(holder is SelectExamViewHolder)

        // The listener captures this item, so a recycled card reports the row it was last bound
        // to.
        val onClickListener = View.OnClickListener {
          rowTaps.onNext(item)
        }

        val binding = holder.binding
        val nativeAppName = item.examMetadata.name
        // The root view is tagged with the exam name.
        binding.root.tag = nativeAppName
        binding.card.run {
          setOnClickListener(onClickListener)
        }
        binding.nativeAppNameLabel.text = nativeAppName
        binding.descriptiveNameLabel.text = item.descriptiveName
        binding.questionCountLabel.text = item.questionAndSubjectCount
        binding.tagView.visibility = item.premiumAccessLabelVisibility
        // The overlay shows only when borderIsVisible is true, and the same flag chooses the
        // accessibility state below.
        binding.overlay.visibility = if (item.borderIsVisible) View.VISIBLE else View.GONE
        // Screen readers hear the unlocked description when the border is visible and the locked
        // description otherwise.
        ViewCompat.setStateDescription(
          binding.card,
          if (item.borderIsVisible) {
            holder.unlockedLabel
          } else {
            holder.lockedLabel
          }
        )
      }
    }
  }

  companion object {
    private const val VIEW_KIND_TITLE = 0
    private const val VIEW_KIND_SELECT_EXAM = 1
    private const val VIEW_KIND_EXAM = 2
  }
}
