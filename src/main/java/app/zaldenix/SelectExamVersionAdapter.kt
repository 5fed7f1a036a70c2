/*
 * Shows the exam-version list. ListAdapter diffs SelectVersionRow lists, and each row's viewType
 * picks both the layout made in onCreateViewHolder and the branch taken in onBindViewHolder, so
 * the require checks hold only while the two sides agree. Taps on a version card go out as the
 * tapped VersionRow through a publish subject.
 */
package app.zaldenix

import androidx.core.view.ViewCompat as AccessibilityCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.ListAdapter
import app.events2.VersionRowBinding
import com.cyriro.android.R
import com.cyriro.android.widget.BorderedCardView
import io.reactivex.rxjava3.core.Observable as EventStream
import io.reactivex.rxjava3.subjects.PublishSubject as ActionSubject
import views.ViewFinder

class SelectExamVersionAdapter :
  ListAdapter<SelectVersionRow, RowViewHolder>(SelectVersionRow.diffCallback) {
  /**
   * A PublishSubject keeps no history, so a tap made while nothing is subscribed is never
   * delivered later.
   */
  val rowSelectedRelay = ActionSubject.create<VersionRow>()
  val onExamVersionRowSelected: EventStream<VersionRow> = rowSelectedRelay

  override fun getItemViewType(position: Int): Int = getItem(position).viewType

  override fun onBindViewHolder(holder: RowViewHolder, position: Int) {
    when (val row = getItem(position)) {
      is HeaderRow -> {
        // This throws IllegalArgumentException if the holder created for this position is not a
        // HeaderViewHolder; both are keyed by the row's viewType 0.
        require(holder is HeaderViewHolder)
        val binding = holder.binding
        binding.textView.text = binding.root.resources.getString(2132018767, row.selectedExam.name)
      }

      is SwitchVersionHeaderRow -> {
        require(holder is SwitchVersionHeaderViewHolder)
        val binding = holder.binding
        binding.textView.text = binding.root.resources.getString(2132018767, row.selectedExam.name)
      }

      is VersionRow -> {
        require(holder is VersionRowViewHolder)
        val binding = holder.binding
        // The listener is set on every bind, so a recycled card emits the row it now shows, not an
        // earlier one.
        binding.card.setOnClickListener { rowSelectedRelay.onNext(row) }
        binding.versionName.text = row.versionNameText
        binding.versionNumber.text = row.versionNumberText
        binding.description.text = row.description
        binding.border.visibility = if (row.borderIsVisible) View.VISIBLE else View.GONE
        // setContent replaces any composition left from the previous row, and a null
        // discontinuingText is passed straight through.
        binding.composeView.setContent { DiscontinuingLabel(row.discontinuingText) }
        // Screen readers get the active text for the row whose border is shown and the inactive
        // text for every other version row.
        AccessibilityCompat.setStateDescription(
          binding.card,
          when {
            row.borderIsVisible -> holder.activeStateText
            else -> holder.inactiveStateText
          },
        )
      }

      else -> Unit
    }
  }

  /**
   * The numbers match each row class's viewType: 0 HeaderRow, 1 SwitchVersionHeaderRow and 2
   * VersionRow. Type 3 builds a TextViewHolder, which onBindViewHolder leaves as inflated.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder { return when (viewType) {
    0 -> {
      // attachToRoot is false, so the parent supplies only layout params and RecyclerView attaches
      // the view itself.
      val view = LayoutInflater.from(parent.context).inflate(R.layout.header_row, parent, false)
        ?: throw NullPointerException("rootView")
      val textView = view as TextView
      HeaderViewHolder(HeaderRowBinding(textView, textView))
    }

    1 -> {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.switch_version_header, parent, false)
        ?: throw NullPointerException("rootView")
      val textView = view as TextView
      SwitchVersionHeaderViewHolder(SwitchVersionHeaderBinding(textView, textView))
    }

    2 -> {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.version_row, parent, false)
      // Id of the first required child that could not be found
      var missingId = 2131361999
      // Each lookup runs only after the previous one succeeded, and missingId is advanced just
      // before it, so the exception names the first absent child. For example, if border and card
      // are found but description is absent, missingId holds the description id.
      val border = ViewFinder.findChild(2131361999, view)
      if (border != null) {
        missingId = 2131362051
        val card = ViewFinder.findChild(2131362051, view) as BorderedCardView?
        if (card != null) {
          missingId = 2131362176
          val description = ViewFinder.findChild(2131362176, view) as TextView?
          if (description != null) {
            missingId = 2131362192
            val composeView = ViewFinder.findChild(2131362192, view) as ComposeView?
            if (composeView != null) {
              missingId = 2131363191
              val versionName = ViewFinder.findChild(2131363191, view) as TextView?
              if (versionName != null) {
                missingId = 2131363192
                val versionNumber = ViewFinder.findChild(2131363192, view) as TextView?
                if (versionNumber != null) {
                  val binding = VersionRowBinding(
                    view as FrameLayout, border, card, description, composeView, versionName, versionNumber, 4,
                  )
                  return VersionRowViewHolder(binding)
                }
              }
            }
          }
        }
      }
      throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    3 -> {
      val view = LayoutInflater.from(parent.context).inflate(R.layout.warning_message_row, parent, false)
        ?: throw NullPointerException("rootView")
      TextViewHolder(view as TextView)
    }

    else -> {
      throw IllegalArgumentException("viewType $viewType is not supported by SelectExamVersionAdapter.")
    }
  }
  }
}
