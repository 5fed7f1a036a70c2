/*
 * Holds the onboarding screen's state: page count, selected page, pages viewed and the pending
 * tap, with value equality over all four fields.
 */
package onboarding

import hashing.IntHashing

/**
 * Three fields are mutable and all four feed equals and hashCode, so mutating a state changes its
 * equality and hash.
 */
public class OnboardingState(
    val pages: Int,
    var selectedPage: Int,
    var pagesViewed: Int,
    var tapEvent: TapEvent,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is OnboardingState) {
            return false
        }
        if (pages != other.pages) {
            return false
        }
        if (selectedPage != other.selectedPage) {
            return false
        }
        if (pagesViewed != other.pagesViewed) {
            return false
        }
        if (tapEvent != other.tapEvent) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return tapEvent.hashCode() + IntHashing.combine(pagesViewed, IntHashing.combine(selectedPage, pages * 31, 31), 31)
    }

    /**
     * Produces for example State(pages=3, selectedPage=1, pagesViewed=2, tapEvent=...), using the
     * tap event's own toString.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("State(pages=")
        sb.append(pages)
        sb.append(", selectedPage=")
        sb.append(selectedPage)
        sb.append(", pagesViewed=")
        sb.append(pagesViewed)
        sb.append(", tapEvent=")
        sb.append(tapEvent)
        sb.append(')')
        return sb.toString()
    }
}
