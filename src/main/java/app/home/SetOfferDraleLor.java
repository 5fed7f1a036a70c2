/*
 * Immutable action that carries one offer flag. Instances with the same flag are equal and hash
 * the same through Boolean.hashCode.
 */
package app.home;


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
        return new StringBuilder("SetOfferDraleLor(offer=").append(this.offer).append(")").toString();
    }
}
