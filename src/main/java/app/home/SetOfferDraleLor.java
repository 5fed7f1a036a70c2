package app.home;

import androidx.lifecycle.j0_2;

/**
 * UI action telling whether to offer a mock exam. Equality and hashing depend only on that flag.
 */
public final class SetOfferDraleLor extends UiAction {
    public final boolean offer;

    public SetOfferDraleLor(boolean offer) {
        this.offer = offer;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SetOfferDraleLor)) {
            return false;
        }
        return this.offer == ((SetOfferDraleLor) obj).offer;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.offer);
    }

    public final String toString() {
        return j0_2.t(new StringBuilder("SetOfferDraleLor(offer="), this.offer, ")");
    }
}
