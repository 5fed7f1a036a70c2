/*
 * Adds each Float delta passed as the second argument to a float snapshot state, so repeated drag
 * callbacks build up a running offset. Every kind value runs the same addition, and the first
 * argument is ignored. The state must be a ParcelableSnapshotMutableFloatState, or the casts throw
 * ClassCastException.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import kotlin.Unit;

public final class DragDeltaLambda implements Function2 {
    public final int kind;
    public final State state;

    public DragDeltaLambda(State state, int i3) {
        this.kind = i3;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Read-then-write accumulation handles both directions: a state of 120f and a
                // delta of -40f leaves 80f, and a later delta of 30f raises it to 110f.
                float fFloatValue = ((Float) obj2).floatValue();
                ((ParcelableSnapshotMutableFloatState) this.state).setFloatValue(((ParcelableSnapshotMutableFloatState) this.state).getFloatValue() + fFloatValue);
                return Unit.INSTANCE;
            case 1:
                float fFloatValue2 = ((Float) obj2).floatValue();
                ((ParcelableSnapshotMutableFloatState) this.state).setFloatValue(((ParcelableSnapshotMutableFloatState) this.state).getFloatValue() + fFloatValue2);
                return Unit.INSTANCE;
            case 2:
                float fFloatValue3 = ((Float) obj2).floatValue();
                ((ParcelableSnapshotMutableFloatState) this.state).setFloatValue(((ParcelableSnapshotMutableFloatState) this.state).getFloatValue() + fFloatValue3);
                return Unit.INSTANCE;
            default:
                float fFloatValue4 = ((Float) obj2).floatValue();
                ((ParcelableSnapshotMutableFloatState) this.state).setFloatValue(((ParcelableSnapshotMutableFloatState) this.state).getFloatValue() + fFloatValue4);
                return Unit.INSTANCE;
        }
    }
}
