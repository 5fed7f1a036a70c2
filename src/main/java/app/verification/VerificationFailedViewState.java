/*
 * Immutable view state holding only a loading flag, with equals, hashCode and toString all based
 * on that one field.
 */
package app.verification;

public final class VerificationFailedViewState {
  public final boolean isLoading;

  public VerificationFailedViewState(boolean isLoading) {
    this.isLoading = isLoading;
  }

  @Override
  public final String toString() {
    return "VerificationFailedViewState(isLoading=" + isLoading + ")";
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof VerificationFailedViewState)) return false;
    VerificationFailedViewState other = (VerificationFailedViewState) o;
    return isLoading == other.isLoading;
  }

  @Override
  public final int hashCode() {
    // Boolean.hashCode gives 1231 for true and 1237 for false, consistent with equals on
    // isLoading.
    return Boolean.hashCode(isLoading);
  }
}
