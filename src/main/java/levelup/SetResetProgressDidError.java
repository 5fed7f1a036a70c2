/*
 * Action carrying whether resetting progress failed.
 */
package levelup;

public final class SetResetProgressDidError extends LevelUpAction {
    public final boolean didError;

    public SetResetProgressDidError(boolean didError) {
        this.didError = didError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SetResetProgressDidError)) return false;

        SetResetProgressDidError other = (SetResetProgressDidError) obj;
        // Value equality on didError alone, with the hash taken from the same boolean.
        return didError == other.didError;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(didError);
    }

    @Override
    public final String toString() {
        return "SetResetProgressDidError(didError=" + didError + ")";
    }
}
