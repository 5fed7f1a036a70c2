/*
 * Event carrying whether the last page was showing when next was tapped.
 */
package levelup;

public final class NextTapped extends ExamDateState {
    public final boolean isOnLastPage;

    public NextTapped(boolean isOnLastPage) {
        this.isOnLastPage = isOnLastPage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof NextTapped)) return false;

        NextTapped other = (NextTapped) obj;
        // Value equality on isOnLastPage alone.
        return isOnLastPage == other.isOnLastPage;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isOnLastPage);
    }

    @Override
    public final String toString() {
        return "NextTapped(isOnLastPage=" + isOnLastPage + ")";
    }
}
