/*
 * Base holder for plan list rows that reads the price label and hint strings once per holder from
 * the item view's resources.
 */
package chooseplan

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyriro.android.R

abstract class PlanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
  protected val labelText: String = itemView.resources.getString(R.string.plan_list_item_price_label_text)
  protected val hintText: String = itemView.resources.getString(R.string.plan_list_item_price_hint_text)
}
