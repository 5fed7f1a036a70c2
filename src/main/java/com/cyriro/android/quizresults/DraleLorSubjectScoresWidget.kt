/*
 * Collapsible subject-scores card that starts expanded and reports a fixed key. Outside the layout
 * editor, it fetches its CollapsibleCardStateUtil once from the application component, which it
 * reaches through the generated component.
 */
package com.cyriro.android.quizresults

import android.content.Context
import android.util.AttributeSet
import app.di4.ModuleHolder
import dagger.hilt.android.components.ViewComponent as FragmentComponent
import app.stats.subjectscores.SubjectScoresWidget as CollapsibleWidget
import app.common.CollapsibleCardStateUtil

class DraleLorSubjectScoresWidget @JvmOverloads constructor(
  context: Context,
  attr: AttributeSet?,
) : CollapsibleWidget(context, attr) {
  var initialized: Boolean = false

  init {
    if (!isInEditMode) {
      injectDependencies()
    }
    setCollapsed(false)
  }

  final override val key: String
    get() = "DraleLorSubjectScores"

  override fun injectDependencies() {
    // The flag makes every later call a no-op, so the util is fetched only once.
    if (!initialized) {
      initialized = true
      collapsibleCardStateUtil = ((generatedComponent() as FragmentComponent) as ModuleHolder).applicationComponent.provider14.get() as CollapsibleCardStateUtil
    }
  }
}
