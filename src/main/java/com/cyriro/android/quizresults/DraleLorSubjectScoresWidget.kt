package com.cyriro.android.quizresults

import android.content.Context
import android.util.AttributeSet
import app.di4.ModuleHolder
import quiz.results.FragmentComponent
import widgets.CollapsibleWidget

class DraleLorSubjectScoresWidget @JvmOverloads constructor(
  context: Context,
  attr: AttributeSet?,
) : CollapsibleWidget(context, attr) {
  var initialized: Boolean = false

  init {
    if (!isInEditMode) {
      injectDependencies()
    }
    isCollapsed = false
  }

  final override val key: String
    get() = "DraleLorSubjectScores"

  override fun injectDependencies() {
    if (!initialized) {
      initialized = true
      callbacks = ((generatedComponent() as FragmentComponent) as ModuleHolder).applicationComponent.callbacksProvider.get()
    }
  }
}
