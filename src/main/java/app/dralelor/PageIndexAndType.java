/*
 * Fixed pair of a page index and a view type with value equality over both fields, usable as a map
 * key.
 */
package app.dralelor;

public final class PageIndexAndType {
    public final int index;
    public final int viewType;

    public PageIndexAndType(int index, int viewType) {
        this.index = index;
        this.viewType = viewType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof PageIndexAndType) && this.index == ((PageIndexAndType) obj).index && this.viewType == ((PageIndexAndType) obj).viewType;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so index 2 with viewType 1 gives 2*31+1 = 63.
        return Integer.hashCode(this.viewType) + (Integer.hashCode(this.index) * 31);
    }

    @Override
    public final String toString() {
        return "PageIndexAndType(index=" + this.index + ", viewType=" + this.viewType + ')';
    }
}
