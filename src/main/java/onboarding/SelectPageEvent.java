/*
 * Onboarding action selecting a page by index, equal to another such action exactly when the
 * indices match.
 */
package onboarding;

import format.FormatUtils;

public final class SelectPageEvent extends Action {
    public final int page;

    public SelectPageEvent(int i) {
        this.page = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof SelectPageEvent) && this.page == ((SelectPageEvent) obj).page;
    }

    @Override
    public final int hashCode() {
        // Hash equals the page index itself, e.g. page 2 hashes to 2.
        return Integer.hashCode(this.page);
    }

    @Override
    public final String toString() {
        return FormatUtils.appendField(new StringBuilder("SetSelectedPage(page="), this.page, ")");
    }
}
