package quiz.results;

import callbacks.ClickAction;

import lang.UnitValue;

import review.QuestionAction;

/**
 * Click action; kind 0 runs the primary callback and any other kind the secondary one.
 */
public final class CallbackInvoker implements ClickAction {
    public final int kind;
    public final QuestionsListAdapter owner;

    public CallbackInvoker(QuestionsListAdapter questionsListAdapter, int i) {
        this.kind = i;
        this.owner = questionsListAdapter;
    }

    @Override
    public final Object invoke() {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                QuestionAction primary = this.owner.primaryCallback;
                // A missing callback is ignored; unit is still returned.
                if (primary != null) {
                    primary.invoke();
                    break;
                }
                break;
            default:
                QuestionAction secondary = this.owner.secondaryCallback;
                if (secondary != null) {
                    secondary.invoke();
                    break;
                }
                break;
        }
        return unit;
    }
}
