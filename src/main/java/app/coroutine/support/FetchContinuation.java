/*
 * Holds the state of a suspended fetch on its owner. On resume it stores the result, sets the top
 * bit of label and calls owner.fetch again with itself as the continuation.
 */
package app.coroutine.support;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation to fetch.
 */
public final class FetchContinuation extends ContinuationImpl {

  public final LocalDateTimeState owner;
  public Object result;
  public int label;

  /**
   * Standard constructor.
   *
   * @param owner Owning fetcher.
   */
  public FetchContinuation(
          LocalDateTimeState owner,
          Continuation completion
  ) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // Only the sign bit is set, so the lower bits of label keep whatever value fetch left there.
    this.label |= Integer.MIN_VALUE;
    return owner.fetch(null, this);
  }
}
