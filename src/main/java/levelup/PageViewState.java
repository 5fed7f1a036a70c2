package levelup;

/**
 * A Level Up page view state.
 */
public abstract class PageViewState {
    /**
     * Set once per subclass; the what-to-expect page uses 0.
     */
    public final int code;

    public PageViewState(int code) {
        this.code = code;
    }
}
