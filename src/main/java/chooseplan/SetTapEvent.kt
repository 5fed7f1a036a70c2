/*
 * Event carrying a Selection; ChoosePlanMapper builds it for selector 12.
 */
package chooseplan

data class SetTapEvent(
    val tapEvent: Selection
) : ChoosePlanEvent()
