/*
 * Checks, when invoked with no arguments, whether a drag offset has passed the dismiss threshold
 * and, if so, reports which answer was swiped. The offset is read from a shared float snapshot
 * state. The item is cast by kind to MatrixRadioButton, MultipleChoiceAnswerCard or MatrixCheckbox
 * to reach its answerChoice id. Apart from that cast, the three branches are the same.
 */
package app.compose.lambdas;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.State;
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState;
import answers.MatrixCheckbox;
import answers.MatrixRadioButton;
import answers.MultipleChoiceAnswerCard;
import kotlin.Unit;

public final class SwipeDismissLambda implements Function0 {
    public final int kind;
    public final Function1 onSwipeLeft;
    public final Object item;
    public final Function1 onSwipeRight;
    /**
     * Must be a ParcelableSnapshotMutableFloatState, since every branch casts it before reading.
     */
    public final State dragOffset;

    public SwipeDismissLambda(Function1 consumer, Object obj, Function1 consumer2, State state, int i3) {
        this.onSwipeLeft = consumer;
        this.item = obj;
        this.onSwipeRight = consumer2;
        this.dragOffset = state;
        this.kind = i3;
    }

    // A drag beyond 300 in either direction fires the matching callback with the answer's id.
    @Override
    public final Object invoke() {
        // Kind only chooses the type item is cast to, and the cast happens only after a threshold
        // is crossed. A kind that does not match item's class therefore goes unnoticed until the
        // offset passes 300 in either direction.
        switch (this.kind) {
            case 0:
                // Bounds are strict and the left test runs first. An offset of -300f or 300f fires
                // nothing, -301f fires onSwipeLeft, and 301f fires onSwipeRight. At most one
                // callback fires per call.
                if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() < -300.0f) {
                    String str = ((MatrixRadioButton) this.item).answerChoice.id;
                    this.onSwipeLeft.invoke(str);
                } else if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() > 300.0f) {
                    String str2 = ((MatrixRadioButton) this.item).answerChoice.id;
                    this.onSwipeRight.invoke(str2);
                }
                // Returns Unit whether or not a callback fired, so a caller can't tell from the
                // result that a swipe was reported.
                return Unit.INSTANCE;
            case 1:
                if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() < -300.0f) {
                    String str3 = ((MultipleChoiceAnswerCard) this.item).answerChoice.id;
                    this.onSwipeLeft.invoke(str3);
                } else if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() > 300.0f) {
                    String str4 = ((MultipleChoiceAnswerCard) this.item).answerChoice.id;
                    this.onSwipeRight.invoke(str4);
                }
                return Unit.INSTANCE;
            default:
                if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() < -300.0f) {
                    String str5 = ((MatrixCheckbox) this.item).answerChoice.id;
                    this.onSwipeLeft.invoke(str5);
                } else if (((ParcelableSnapshotMutableFloatState) this.dragOffset).getFloatValue() > 300.0f) {
                    String str6 = ((MatrixCheckbox) this.item).answerChoice.id;
                    this.onSwipeRight.invoke(str6);
                }
                return Unit.INSTANCE;
        }
    }
}
