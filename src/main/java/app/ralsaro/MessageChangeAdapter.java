package app.ralsaro;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Adapter for {@link Function4} that passes only the text on to a {@link Function1}.
 */
public final class MessageChangeAdapter implements Function4<CharSequence, Integer, Integer, Integer, Unit> {

  public final Function1 delegate;

  /**
   * Standard constructor.
   *
   * @param delegate Delegate.
   */
  public MessageChangeAdapter(Function1 delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Unit invoke(
          CharSequence value,
          Integer ignored1,
          Integer ignored2,
          Integer ignored3) {
    delegate.invoke(value);
    return Unit.INSTANCE;
  }
}
