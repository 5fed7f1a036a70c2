/*
 * Resolves a Compose modifier node to the draw node it stands for. It looks through wrapper nodes
 * by reflection and keeps a backwards-compatible node only when its reflected kind matches. No
 * reflection read throws out of the lookup: each read is wrapped in runCatching, and any failure
 * becomes null.
 */
package app.events

import modifier.ModifierNode
import androidx.compose.ui.node.DrawModifierNode as DrawNode
import androidx.compose.ui.node.DelegatingNode as WrapperNode

class ComposeSemanticsMapper(
    val logger: Logger,
    val viewCache: NodeIdProvider,
    val nodeCache: ActionNone,
) {
    companion object {
        /**
         * Recurses once per wrapper layer until it reaches a draw node or a wrapper with no
         * readable inner node; any other input returns null.
         */
        @JvmStatic
        fun unwrapNode(p: ModifierNode): DrawNode? {
            var r: ModifierNode? = p

            if (r is DrawNode) {
                if (r.getNode().javaClass.simpleName == "BackwardsCompatNode") {
                    val node = r.getNode()
                    val field = ReflectionHelper.backwardsCompatNodeField
                    val kind = runCatching { field.value?.get(node) }.getOrNull() as? Int

                    // Only wrapped nodes of kind 4 are kept.
                    if (kind == null || kind != 4) {
                        r = null
                    }
                }
                return r as DrawNode?
            } else if (r is WrapperNode) {
                val field = ReflectionHelper.unwrapBackwardsCompatNodeField
                val inner = runCatching { field.value?.get(r) }.getOrNull() as? ModifierNode

                if (inner != null) {
                    return unwrapNode(inner)
                }
            }

            return null
        }
    }
}
