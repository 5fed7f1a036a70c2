/*
 * Holds the state of a suspended refresh on its owner. On resume it stores the result, sets the
 * top bit of label and calls owner.refresh again with itself as the continuation.
 */
package app.coroutine.support;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import Oc.a_2;

/**
 * Continuation to refresh.
 */
public final class RefreshContinuation extends ContinuationImpl {

  public final LocalDateTimeState owner;
  public LocalDateTimeState fetcher;
  /**
   * Like fetcher, this is public and is never assigned here, so it starts as null.
   */
  public a_2 source;
  public Object result;
  public int label;

  /**
   * Standard constructor.
   *
   * @param owner Owning fetcher.
   */
  public RefreshContinuation(
          LocalDateTimeState owner,
          ContinuationImpl completion
  ) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.owner.refresh(null, this);
  }
}
