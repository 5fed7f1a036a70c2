package popup

/**
 * Posted by LayoutChangeHandler after a layout pass: kind 1 after [PopupPositioner.flipped]
 * changed, kind 2 after a width change in the side-by-side layout; both lay the container out
 * again.
 */
class PositionTask(private val positioner: PopupPositioner, private val kind: Int) : Runnable {
    override fun run() {
        positioner.container.requestLayout()
    }
}
