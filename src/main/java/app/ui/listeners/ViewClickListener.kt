/*
 * Forwards clicks as Unit to an observer, taken either from a toolbar's navigation button or from
 * any view's plain click listener. On dispose it clears that same listener slot.
 */
package app.ui.listeners

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer
import android.view.View
import androidx.appcompat.widget.Toolbar

/** Forwards navigation clicks (kind 0) or view clicks (kind 1) to [action] until disposed. */
internal class ViewClickListener private constructor(
  val kind: Int,
  val view: View,
  val action: Observer<in Unit>
) : MainThreadDisposable(), View.OnClickListener {

  constructor(toolbar: Toolbar, action: Observer<in Unit>) : this(0, toolbar, action)
  constructor(view: View, action: Observer<in Unit>) : this(1, view, action)

  override fun onDispose() {
    when (kind) {
      // Kind 0 can only come from the Toolbar constructor, since the primary constructor is
      // private, so this cast holds.
      0 -> (view as Toolbar).setNavigationOnClickListener(null)
      else -> view.setOnClickListener(null)
    }
  }

  override fun onClick(v: View) {
    when (kind) {
      0 -> if (!isDisposed) {
        action.onNext(Unit)
      }
      else -> if (!isDisposed) {
        action.onNext(Unit)
      }
    }
  }
}
