/*
 * Pairs an Android View with an optional semantics node, treating both as one hierarchy entry.
 */
package app.events

import android.view.View

class AndroidHierarchyNode(
        val view: View,
        val node: SemanticsNode?
) : HierarchyNode
