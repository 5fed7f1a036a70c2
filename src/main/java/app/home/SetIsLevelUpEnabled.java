/*
 * Immutable action that carries the isLevelUpEnabled flag. Equality and hashing depend only on
 * that flag.
 */
package app.home;


public final class SetIsLevelUpEnabled extends UiAction {
    public final boolean isLevelUpEnabled;

    public SetIsLevelUpEnabled(boolean isEnabled) {
        this.isLevelUpEnabled = isEnabled;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetIsLevelUpEnabled)) {
            return false;
        }
        return this.isLevelUpEnabled == ((SetIsLevelUpEnabled) obj).isLevelUpEnabled;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isLevelUpEnabled);
    }

    public final String toString() {
        // The label reads isEnabled, the constructor parameter name, not the field name.
        return new StringBuilder("SetIsLevelUpEnabled(isEnabled=").append(this.isLevelUpEnabled).append(")").toString();
    }
}
