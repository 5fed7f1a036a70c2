package app.dispatch3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the select-exam list's view holders.
 */
abstract class SelectExamRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
