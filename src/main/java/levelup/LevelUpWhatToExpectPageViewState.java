/*
 * Page state singleton with code 0.
 */
package levelup;

public final class LevelUpWhatToExpectPageViewState extends PageViewState {
    public static final LevelUpWhatToExpectPageViewState instance = new LevelUpWhatToExpectPageViewState(0);

    public LevelUpWhatToExpectPageViewState(int code) {
        super(code);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;

        // Any instance is equal to any other whatever its code, so hashCode is a constant.
        return obj instanceof LevelUpWhatToExpectPageViewState;
    }

    @Override
    public final int hashCode() {
        return -1921150412;
    }

    @Override
    public final String toString() {
        return "LevelUpWhatToExpectPageViewState";
    }
}
