/*
 * Single-argument callback whose kind picks the branch: 0 calls p with name on a nullable a_2
 * argument and returns it, or null for null input, while any other kind sets name as the label on
 * a semantics receiver.
 */
package app.analytics2

import app.config.BindingHelper
import androidx.compose.ui.semantics.SemanticsPropertyReceiver as ConfigBuilder

import kotlin.jvm.internal.Lambda

class ClosureAction(private val name: String, private val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as com.segment.analytics.kotlin.core.a_2?)?.apply { p(name.toString()) }
            else -> {
                // Unlike branch 0, a null or differently typed argument here throws at the cast.
                val receiver = p1 as ConfigBuilder
                BindingHelper.setLabel(receiver, name)
                BindingHelper.setKind(receiver, 5)
                Unit
            }
        }
    }
}
