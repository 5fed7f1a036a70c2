/*
 * Single-argument function whose meaning depends on kind, with threshold used as an offset, focus
 * argument or depth.
 */
package compose.layout

import kotlin.jvm.functions.Function1 as Consumer
import com.amplitude.android.sessionreplay.NorlaVo
import androidx.compose.ui.focus.FocusTargetNode as FocusNode
import focus.FocusUtils
import replay.ViewNode

class NodeFilter(
    @JvmField val threshold: Int,
    @JvmField val kind: Int
) : kotlin.jvm.internal.n_2(1), Consumer {
    override operator fun invoke(p1: Any?): Any? = when(kind) {
        // Kind 0 gives the item's index relative to threshold, so index 7 with threshold 5 gives
        // 2.
        0 -> (p1 as LazyListItem).index - threshold
        // Kinds 1 and any unknown kind try focus with threshold and turn a null result into false.
        1 -> FocusUtils.tryFocus(p1 as FocusNode, threshold) ?: false
        // Kind 2 traverses the view node one level deeper than threshold.
        2 -> NorlaVo.`logRRMobileViewNodeHierarchy$traverseNode`(p1 as ViewNode, threshold + 1)
        else -> FocusUtils.tryFocus(p1 as FocusNode, threshold) ?: false
    }
}
