/*
 * Plan row holder whose binding root must be a LinearLayout.
 */
package chooseplan

import android.widget.LinearLayout
import app.coroutine.SectionBinding

class LinearRowViewHolder(val binding: SectionBinding) : PlanViewHolder(binding.root as LinearLayout) {
}
