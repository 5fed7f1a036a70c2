/*
 * Onboarding action carrying whether the extra time option is checked; equality and hashing depend
 * only on that flag.
 */
package app.dralelor;


public final class SetExtraTimeIsCheckedAction extends OnboardingAction {
    public final boolean isChecked;

    public SetExtraTimeIsCheckedAction(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SetExtraTimeIsCheckedAction) && this.isChecked == ((SetExtraTimeIsCheckedAction) obj).isChecked;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isChecked);
    }

    @Override
    public final String toString() {
        // A true flag prints as "SetExtraTimeIsChecked(isChecked=true)".
        return new StringBuilder("SetExtraTimeIsChecked(isChecked=").append(this.isChecked).append(")").toString();
    }
}
