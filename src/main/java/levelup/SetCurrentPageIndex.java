/*
 * Action carrying a page index.
 */
package levelup;

public final class SetCurrentPageIndex extends LevelUpAction {
    public final int index;

    public SetCurrentPageIndex(int index) {
        this.index = index;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetCurrentPageIndex)) return false;

        SetCurrentPageIndex other = (SetCurrentPageIndex) obj;
        // Value equality on index; any int, including negative ones, is accepted unchecked.
        return index == other.index;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(index);
    }

    @Override
    public final String toString() {
        return "SetCurrentPageIndex(index=" + index + ")";
    }
}
