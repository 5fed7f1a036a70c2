/*
 * Immutable action that carries one isChecked flag. equals compares only that flag and hashCode
 * uses Boolean.hashCode, so equal instances always share a hash.
 */
package app.home;


public final class SetShowCalendarTextDescriptionIsChecked extends UiAction {
    public final boolean isChecked;

    public SetShowCalendarTextDescriptionIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetShowCalendarTextDescriptionIsChecked)) {
            return false;
        }
        return this.isChecked == ((SetShowCalendarTextDescriptionIsChecked) obj).isChecked;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    public final String toString() {
        return new StringBuilder("SetShowCalendarTextDescriptionIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }
}
