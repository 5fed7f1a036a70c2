/*
 * Wraps Compose's internal LayoutNode, reachable through these suppressions, with an optional
 * measurement, a depth and a constraints value as a HierarchyNode.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import androidx.compose.ui.node.LayoutNode

class ComposeHierarchyNode(
    val layoutNode: LayoutNode,
    val measurement: NodeMeasurement?,
    val depth: Int,
    val constraints: Long
) : HierarchyNode
