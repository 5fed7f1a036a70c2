/*
 * A function object that applies one of seven fixed constraint arrangements, or a default one, to
 * a ConstraintBuilder, chosen by the integer kind and placed relative to the given anchor
 * reference and the builder's parent. Each branch only links edges: top and bottom go through
 * HeaderRowBinding.linkHorizontal, and start and end go through VerticalLinks.linkVertical. Some
 * branches also set width or height to DimensionSpec("spread") or call a ConstraintBuilder
 * centering helper.
 */
package app.constraints

import anchors.VerticalLinks
import binding.HeaderRowBinding
import constraints.ConstrainedReference
import constraints.ConstraintBuilder
import constraints.DimensionSpec

public final class ConstraintAction(
    val anchor: ConstrainedReference,
    val kind: Int,
) : (ConstraintBuilder) -> Unit {
    override fun invoke(constraints: ConstraintBuilder) {
        // Any kind other than 0 to 6, negative values included, falls to the else branch, which
        // ties top and bottom to the anchor and end to the parent.
        when (this.kind) {
            0 -> {
                HeaderRowBinding.linkHorizontal(constraints.top, anchor.top)
                VerticalLinks.linkVertical(constraints.start, constraints.parent.start)
            }
            1 -> {
                // Index 0 of delegatedProperties goes with width, here and in case 6, and index 1
                // goes with height in case 5; swapping them would pair a setter with the wrong
                // property.
                constraints.width.setValue(ConstraintBuilder.delegatedProperties[0], DimensionSpec("spread"))
                HeaderRowBinding.linkHorizontal(constraints.top, constraints.parent.top)
                HeaderRowBinding.linkHorizontal(constraints.bottom, constraints.parent.bottom)
                // With both vertical edges tied to the parent and start tied to the anchor's end,
                // the spread width is bounded by the anchor's end and the parent's end.
                VerticalLinks.linkVertical(constraints.start, anchor.end)
                VerticalLinks.linkVertical(constraints.end, constraints.parent.end)
            }
            2 -> {
                VerticalLinks.linkVertical(constraints.end, constraints.parent.end)
                HeaderRowBinding.linkHorizontal(constraints.top, anchor.top)
            }
            3 -> {
                ConstraintBuilder.centerVerticallyTo(constraints, anchor)
                VerticalLinks.linkVertical(constraints.start, constraints.parent.start)
                VerticalLinks.linkVertical(constraints.end, constraints.parent.end)
            }
            4 -> {
                HeaderRowBinding.linkHorizontal(constraints.top, anchor.bottom)
                ConstraintBuilder.centerHorizontallyTo(constraints, anchor)
            }
            5 -> {
                HeaderRowBinding.linkHorizontal(constraints.top, constraints.parent.top)
                HeaderRowBinding.linkHorizontal(constraints.bottom, anchor.top)
                VerticalLinks.linkVertical(constraints.start, constraints.parent.start)
                VerticalLinks.linkVertical(constraints.end, constraints.parent.end)
                constraints.height.setValue(ConstraintBuilder.delegatedProperties[1], DimensionSpec("spread"))
            }
            6 -> {
                // Both start and end are tied to the anchor, so the spread width set below is
                // bounded by the anchor's own start and end, and the item sits under the anchor's
                // bottom.
                VerticalLinks.linkVertical(constraints.start, anchor.start)
                VerticalLinks.linkVertical(constraints.end, anchor.end)
                HeaderRowBinding.linkHorizontal(constraints.top, anchor.bottom)
                constraints.width.setValue(ConstraintBuilder.delegatedProperties[0], DimensionSpec("spread"))
            }
            else -> {
                HeaderRowBinding.linkHorizontal(constraints.top, anchor.top)
                VerticalLinks.linkVertical(constraints.end, constraints.parent.end)
                HeaderRowBinding.linkHorizontal(constraints.bottom, anchor.bottom)
            }
        }
    }
}
