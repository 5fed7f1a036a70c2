/*
 * Tap event carrying whether the user was on the last page; equality, hashing and text depend only
 * on that flag, so instances with the same flag are equal.
 */
package app.dralelor;


public final class NextTappedAction extends TapEvent {
    public final boolean isOnLastPage;

    public NextTappedAction(boolean isOnLastPage) {
        this.isOnLastPage = isOnLastPage;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof NextTappedAction) && this.isOnLastPage == ((NextTappedAction) obj).isOnLastPage;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        return Boolean.hashCode(this.isOnLastPage);
    }

    @Override
    public final String toString() {
        return new StringBuilder("NextTapped(isOnLastPage=").append(this.isOnLastPage).append(")").toString();
    }
}
