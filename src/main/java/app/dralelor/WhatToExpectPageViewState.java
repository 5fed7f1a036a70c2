/*
 * Page state with no data: any two instances are equal and share one constant hash, and INSTANCE
 * uses view type 2.
 */
package app.dralelor;

public final class WhatToExpectPageViewState extends PageViewState {
    public static final WhatToExpectPageViewState INSTANCE = new WhatToExpectPageViewState(2);

    /**
     * Other view types can be passed here, but equals and hashCode ignore viewType.
     */
    public WhatToExpectPageViewState(int viewType) {
        super(viewType);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof WhatToExpectPageViewState;
    }

    @Override
    public final int hashCode() {
        return 328455072;
    }

    @Override
    public final String toString() {
        return "WhatToExpectPageViewState";
    }
}
