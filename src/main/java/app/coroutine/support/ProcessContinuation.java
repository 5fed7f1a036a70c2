/*
 * Holds the state of a suspended process call. On resume it stores the result and sets the top bit
 * of label. Unlike the other continuations, it re-enters through the static
 * LocalDateTimeState.process, passing owner and itself.
 */
package app.coroutine.support;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation to process.
 */
public final class ProcessContinuation extends ContinuationImpl {

  public final LocalDateTimeState owner;
  public LocalDateTimeState fetcher;
  public Object result;
  public int label;

  /**
   * Standard constructor.
   *
   * @param owner Owning fetcher.
   */
  public ProcessContinuation(
          LocalDateTimeState owner,
          ContinuationImpl completion
  ) {
    super(completion);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // The OR leaves the lower bits of label unchanged, e.g. 1 becomes Integer.MIN_VALUE + 1.
    this.label |= Integer.MIN_VALUE;
    return LocalDateTimeState.process(owner, this);
  }
}
