package app.storage

import L0.G_2
import app.veltanor.PrebuiltQuizComparator
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.cyriro.android.api.common.prebuiltquiz.PrebuiltQuiz
import java.io.File
import java.util.Comparator

class StoreFileComparator(private val mode: Int, private val delegate: Any) : Comparator<Any> {
    // mode 0: store files by name without extension, prefix removed and leading part zero-padded to 10 characters
    // mode 1: delegate comparator, then by R0.o_2.g
    // mode 2: by the string form of the delegate selector's result
    // mode 3: delegate quiz comparator, then by availableDate
    // mode 4: delegate StoreFileComparator, then by quiz name
    // mode 5: MaterialButton by P, then pressed state, then position in the toggle group
    override fun compare(o: Any, o1: Any): Int = when (mode) {
        0 -> {
            // Zero-padding the leading segment makes string order match numeric order: "7-x"
            // becomes "0000000007-x", which sorts before "0000000012-x". Without it, "12" would
            // sort before "7".
            val a = (o as File).nameWithoutExtension.replace("${(delegate as CacheFiles).prefix}-", "").let { s -> val dash = s.indexOf('-'); if (dash >= 0) s.substring(0, dash).padStart(10, '0') + s.substring(dash) else s.padStart(10, '0') }
            val b = (o1 as File).nameWithoutExtension.replace("${(delegate as CacheFiles).prefix}-", "").let { s -> val dash = s.indexOf('-'); if (dash >= 0) s.substring(0, dash).padStart(10, '0') + s.substring(dash) else s.padStart(10, '0') }
            compareValues(a, b)
        }
        // Ties under the delegate fall through to g, so the result is a stable secondary ordering.
        1 -> { val cmp = (delegate as G_2).compare(o, o1); if (cmp != 0) cmp else compareValues((o as R0.o_2).g, (o1 as R0.o_2).g) }
        2 -> compareValues((delegate as (Rd.w_2) -> Any).invoke(o as Rd.w_2).toString(), (delegate as (Rd.w_2) -> Any).invoke(o1 as Rd.w_2).toString())
        // The ISO date strings compare in date order; a null availableDate sorts before any
        // non-null one.
        3 -> { val cmp = (delegate as PrebuiltQuizComparator).compare(o, o1); if (cmp != 0) cmp else compareValues((o as PrebuiltQuiz).availableDate?.iso, (o1 as PrebuiltQuiz).availableDate?.iso) }
        4 -> { val cmp = (delegate as StoreFileComparator).compare(o, o1); if (cmp != 0) cmp else compareValues((o as PrebuiltQuiz).name, (o1 as PrebuiltQuiz).name) }
        else -> { val a = o as MaterialButton; val b = o1 as MaterialButton; a.P.compareTo(b.P).let { c -> if (c != 0) c else a.isPressed.compareTo(b.isPressed).let { c2 -> if (c2 != 0) c2 else (delegate as MaterialButtonToggleGroup).indexOfChild(a).compareTo(delegate.indexOfChild(b)) } } }
    }
}
