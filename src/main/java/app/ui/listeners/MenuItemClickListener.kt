package app.ui.listeners

import Vb.a_2
import Yb.f_2
import android.view.MenuItem
import androidx.appcompat.widget.k1_2
import com.google.android.material.appbar.MaterialToolbar

/** Forwards toolbar menu item clicks to [action] until disposed. */
internal class MenuItemClickListener(
  val toolbar: MaterialToolbar,
  val action: f_2<in MenuItem>
) : a_2(), k1_2 {
  /**
   * Clears the toolbar's menu listener so disposal stops further clicks reaching this object.
   */
  override fun e() = toolbar.setOnMenuItemClickListener(null)

  override fun onMenuItemClick(item: MenuItem): Boolean {
    if (!B.get()) {
      action.e(item)
    }
    // Always reports the click as handled, even after disposal, so no other menu handling runs.
    return true
  }
}
