package chooseplan

import androidx.constraintlayout.widget.ConstraintLayout
import app.events2.CrashFileStore

class ConstraintRowViewHolder(val binding: CrashFileStore) : PlanViewHolder(binding.root as ConstraintLayout) {
}
