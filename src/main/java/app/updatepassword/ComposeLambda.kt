/*
 * Supplies three pieces of update-password screen content behind one three-argument function; kind
 * picks the piece and captured supplies its data. Kind 0 draws a bulleted alert list from an
 * UpdatePasswordViewState. Kind 1 draws a nullable String styled with AppTypography's alertText.
 * Any other kind draws a status indicator from a Y.Z_2 value read as Boolean. Each kind casts
 * captured to its own type, so a mismatched pair throws ClassCastException on first invocation.
 */
package app.updatepassword

import app.ui.compose.BulletedListComponent
import app.ui.compose.StatusIndicatorComponent
import app.ui.theme.AppTypography

/** Composable content of the update-password screen, selected by [kind]. */
class ComposeLambda(val kind: Int, val captured: Any?) : Oc.q_2<Any?, Any?, Any?, Any?> {

  override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
    when (kind) {
      0 -> {
        o as E.u_2
        val composer = o1 as Y.l
        val changed = (o2 as Number).toInt()
        // The content is replaced by K() only when x() is true and bits 0x11 of changed equal 16:
        // changed 16 qualifies, while 17 or 1 never does.
        if ((changed and 0x11) == 16 && (composer as Y.p_2).x()) {
          (composer as Y.p_2).K()
        } else {
          val modifier = l0.n_2.B
          val items = ((captured as UpdatePasswordViewState).alertBoxBulletedList as Collection<String>).toTypedArray()
          BulletedListComponent.BulletedList(modifier, 1, items.copyOf(), composer, 54, 0)
        }
      }
      1 -> {
        o as E.u_2
        val composer = o1 as Y.l
        val changed = (o2 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as Y.p_2).x()) {
          (composer as Y.p_2).K()
        } else if ((captured as String?) != null) {
          val modifier = androidx.compose.foundation.layout.c_2.m(l0.n_2.B, 15f, 12f, 0.0f, 8f, 4)
          val measurePolicy = E.q_2.e(l0.b_2.B, false)
          val composerImpl = composer as Y.p_2
          val compositeKeyHash = composerImpl.P
          val localMap = composerImpl.m()
          val materialized = l0.a_2.c(composer, modifier)
          val constructor = K0.i_2.b
          // U() comes before, and p(true) after, all four S calls for measure policy, local map,
          // key hash and modifier.
          composerImpl.U()
          if (composerImpl.O) {
            composerImpl.l(constructor)
          } else {
            composerImpl.d0()
          }
          Y.d_2.S(K0.i_2.f, composer, measurePolicy)
          Y.d_2.S(K0.i_2.e, composer, localMap)
          val setKeyHash = K0.i_2.g
          // The key hash is written only when O is set or the stored G() differs from it.
          if (composerImpl.O || composerImpl.G() != compositeKeyHash) {
            kotlin.jvm.internal.j_2.x(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
          }
          Y.d_2.S(K0.i_2.d, composer, materialized)
          val localColors = V.P_2.a
          val color = ((composer as Y.p_2).k(localColors) as V.N_2).o
          val style = AppTypography.current.alertText
          V.Q2_2.b(captured as String, null, color, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 0,
              1572864, 65530)
          composerImpl.p(true)
        }
      }
      else -> {
        o as String
        val composer = o1 as Y.l
        val changed = (o2 as Number).toInt()
        if ((changed and 0x11) == 16 && (composer as Y.p_2).x()) {
          (composer as Y.p_2).K()
        } else {
          // The Boolean is read on each invocation, so the indicator follows the holder's current
          // value.
          StatusIndicatorComponent.StatusIndicator(
              androidx.compose.foundation.layout.c_2.f(l0.n_2.B, 6f, 3f),
              (captured as Y.Z_2).getValue() as Boolean,
              composer,
              6
          )
        }
      }
    }
    return Unit
  }
}
