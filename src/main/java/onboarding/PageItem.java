/*
 * Immutable pair of a resource id and an alt-text id for one onboarding page, compared by both
 * ids.
 */
package onboarding;

import format.FormatUtils;

public final class PageItem {
    public final int altTextId;
    public final int resId;

    /**
     * Argument order is resId then altTextId.
     */
    public PageItem(int i, int i10) {
        this.resId = i;
        this.altTextId = i10;
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity returns true immediately; otherwise it is true only for another PageItem with
        // both ids equal.
        if (this != obj) {
            if (!(obj instanceof PageItem)) {
                return false;
            }
            PageItem pageItem = (PageItem) obj;
            if (this.resId != pageItem.resId || this.altTextId != pageItem.altTextId) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // resId times 31 plus altTextId, e.g. PageItem(2, 3) hashes to 65.
        return Integer.hashCode(this.altTextId) + (Integer.hashCode(this.resId) * 31);
    }

    @Override
    public final String toString() {
        return FormatUtils.appendField(new StringBuilder("OnboardingImage(resId=").append(this.resId).append(", altTextId="), this.altTextId, ")");
    }
}
