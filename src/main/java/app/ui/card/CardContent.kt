/*
 * Implements a three-argument function whose kind, 0 or any other value, only picks the type the
 * scope is cast to, and a scope of the other type throws ClassCastException. Both branches then
 * run the same flag check and return Unit, and the companion keeps one ready instance per kind.
 */
package app.ui.card

// Empty card bodies: they only skip their group when nothing changed.
class CardContent(
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(
        scope: Any?,
        composerParam: Any?,
        changedParam: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                scope as E.A_2
                val composer = composerParam as Y.l
                val changed = (changedParam as Number).toInt()
                // True only when bit 0x10 is set and bit 0x01 is clear, so 16 passes while 17 and
                // 0 do not.
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as Y.p_2
                    if (composerImpl.x()) {
                        composerImpl.K()
                    }
                }
            }

            else -> {
                scope as E.u_2
                val composer = composerParam as Y.l
                val changed = (changedParam as Number).toInt()
                if ((changed and 0x11) == 16) {
                    val composerImpl = composer as Y.p_2
                    if (composerImpl.x()) {
                        composerImpl.K()
                    }
                }
            }
        }
        return Unit
    }

    companion object {
        val statsTabCardContent: CardContent = CardContent(0)

        val adaptableCardContent: CardContent = CardContent(1)
    }
}
