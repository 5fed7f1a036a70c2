/*
 * Abstract base for page states, fixing an int view type at construction.
 */
package app.dralelor;

public abstract class PageViewState {
    public final int viewType;

    public PageViewState(int viewType) {
        this.viewType = viewType;
    }
}
