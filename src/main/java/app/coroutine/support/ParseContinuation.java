/*
 * Holds the state of a suspended parse on its owner. On resume it stores the result, sets the top
 * bit of label and calls owner.parse again with itself as the continuation.
 */
package app.coroutine.support;

import app.review.ActionSetReview;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation to parse.
 */
public final class ParseContinuation extends ContinuationImpl {

  public final LocalDateTimeState owner;
  /**
   * The fetcher and parser slots are public and are never assigned in this class, so they stay
   * null until other code sets them.
   */
  public LocalDateTimeState fetcher;
  public ActionSetReview parser;
  public Object result;
  public int label;

  /**
   * Standard constructor.
   *
   * @param owner Owning fetcher.
   */
  public ParseContinuation(
          LocalDateTimeState owner,
          Continuation completion
  ) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return owner.parse(null, this);
  }
}
