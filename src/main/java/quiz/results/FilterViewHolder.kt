/*
 * A list view holder over an AppDeps binding whose root is a ConstraintLayout. Its init inflates a
 * header TextView and loads a label string and a pixel margin. It also wires a text watcher, a row
 * click listener and a LayoutChangeHandler of kind 0, which reads binding and margin to cap the
 * widths of tagged children.
 */
package quiz.results

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AppDeps

class FilterViewHolder(
    @JvmField val binding: AppDeps,
    textCallback: SelectionCallbackHandler,
    clickCallback: CallbackInvoker,
    val listener: SelectionCallbackHandler,
) : BaseViewHolder(binding.root as ConstraintLayout) {
    val headerView: TextView

    @JvmField
    val margin: Int
    var items: List<Any> = emptyList()
    val label: String
    var checked = false

    init {
        // The inflated layout's root is the header TextView itself
        val view = (LayoutInflater.from(binding.root.context).inflate(2131558660, binding.primary as ViewGroup, false) ?: throw NullPointerException("rootView")) as TextView
        view.id = 2131362902
        headerView = view
        label = binding.root.resources.getString(2132018517)
        (binding.secondary as TextView).addTextChangedListener(
            TextChangeWatcher(
                textCallback,
                0,
            ),
        )
        (binding.tertiary as View).setOnClickListener(RowClickListener(1, clickCallback))
        // margin must be assigned before the listener below is registered, because kind 0
        // subtracts it from half the root width on every layout.
        this.margin = binding.root.context.resources.getDimensionPixelSize(2131166149)
        binding.root.addOnLayoutChangeListener(LayoutChangeHandler(0, this))
    }
}
