package questiongrid

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AppDeps

/** A holder of the question grid. */
abstract class QuestionGridHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** A question's cell; [binding] is the cell layout's binding (AppDeps kind 1). */
class QuestionCellHolder(val binding: AppDeps) : QuestionGridHolder(binding.root as FrameLayout)

/** An empty tab's message; it needs no binding. */
class StaticRowHolder(view: LinearLayout) : QuestionGridHolder(view)
