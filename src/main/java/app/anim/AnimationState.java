/*
 * Holds one animation's current value as snapshot state, together with its start and target
 * values, converter and progress flags. getValue reads straight from that snapshot state, so
 * readers see whatever value is stored there.
 */
package app.anim;

import runtime.ComposerKt;
import runtime.EmptyStateKey;
import androidx.compose.runtime.State;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

public final class AnimationState implements State {
  public final AnimationOwner owner;

  public final VectorConverterPair typeConverter;

  public final ParcelableSnapshotMutableState valueState;

  public Object initialValue;

  public Object targetValue;

  public boolean isStarted;

  public boolean isFinished;

  public long lastFrameTimeNanos;

  public AnimationWrapper animation;

  public AnimationState(
      AnimationOwner owner,
      Object initialValue,
      Object targetValue,
      VectorConverterPair typeConverter,
      RepeatSpec animationSpec
  ) {
    this.owner = owner;
    this.initialValue = initialValue;
    this.targetValue = targetValue;
    this.typeConverter = typeConverter;
    // The observable value starts at initialValue; targetValue is only recorded here, not applied.
    this.valueState = ComposerKt.mutableStateOf(initialValue, EmptyStateKey.DEFAULT);
    // The wrapper gets no initial velocity (null) and uses the same converter as this state.
    this.animation = new AnimationWrapper(animationSpec, typeConverter, initialValue, targetValue, null);
  }

  @Override
  public Object getValue() {
    return valueState.getValue();
  }
}
