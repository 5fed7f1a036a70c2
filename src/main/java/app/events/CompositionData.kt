/*
 * Describes one composed node: its name, width, height, density, layout direction, offset and
 * content alpha, plus its child entries in nodes, which together form a tree.
 */
package app.events

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

data class CompositionData(
    val nodeName: String,
    val width: Int,
    val height: Int,
    val density: Density,
    val layoutDirection: LayoutDirection,
    val offset: Offset,
    val nodes: ArrayList<CompositionData>,
    val contentAlpha: Float
)
