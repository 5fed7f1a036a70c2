package exam.selection

import app.ui.binding.ButtonListBinding

// The switch-exam sheet's views under the names its fragment, presenter and animations use.
val ButtonListBinding.examList get() = recyclerView!!
val ButtonListBinding.versionList get() = secondRecyclerView!!
val ButtonListBinding.rootLayout get() = rootView
