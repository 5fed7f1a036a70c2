package app.dralelor;

import androidx.lifecycle.j0_2;

/**
 * Onboarding action carrying a checked state. Two instances are equal exactly when isChecked
 * matches, and the hash follows Boolean.hashCode.
 */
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
        return j0_2.t(new StringBuilder("SetExtraTimeIsChecked(isChecked="), this.isChecked, ")");
    }
}
