/*
 * Action that carries one TapEvent into the state fold; equality, hashing and the
 * SetTapEvent(tapEvent=...) string all depend only on that tap event.
 */
package onboarding

public class SetTapEvent(val tapEvent: TapEvent) : Action() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is SetTapEvent || tapEvent != other.tapEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return tapEvent.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SetTapEvent(tapEvent=")
        sb.append(tapEvent)
        sb.append(')')
        return sb.toString()
    }
}
