/*
 * Passes each toolbar menu item click to an RxJava observer until disposed; disposal clears the
 * toolbar's menu listener, and clicks arriving after disposal are swallowed.
 */
package app.ui.listeners

import io.reactivex.rxjava3.android.MainThreadDisposable
import io.reactivex.rxjava3.core.Observer
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.MaterialToolbar

/** Forwards toolbar menu item clicks to [action] until disposed. */
internal class MenuItemClickListener(
  val toolbar: MaterialToolbar,
  val action: Observer<in MenuItem>
) : MainThreadDisposable(), Toolbar.OnMenuItemClickListener {
  override fun onDispose() = toolbar.setOnMenuItemClickListener(null)

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (!isDisposed) {
      action.onNext(item)
    }
    // Reports every click as handled, even after disposal.
    return true
  }
}
